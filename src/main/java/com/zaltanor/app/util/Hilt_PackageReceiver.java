/*
 * Injects PackageReceiver's fields on the first onReceive, finding the component from the context
 * and calling PackageReceiver_GeneratedInjector.
 */
package com.zaltanor.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_PackageReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    // The volatile flag skips locking once injection is done; the second check inside the lock
    // stops two racing broadcasts from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((PackageReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectPackageReceiver((PackageReceiver) UnsafeCasts.unsafeCast(this));
          // The flag is set only after injection returns, so an injection that throws is tried
          // again on the next broadcast.
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
