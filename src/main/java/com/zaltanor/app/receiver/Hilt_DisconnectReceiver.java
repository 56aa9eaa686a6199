/*
 * Base receiver that injects its subclass's fields on the first onReceive, using the component
 * that BroadcastReceiverComponentManager finds for the given context.
 */
package com.zaltanor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_DisconnectReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    // The volatile flag lets later broadcasts skip the lock, and the recheck under the lock stops
    // two concurrent broadcasts from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((DisconnectReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectDisconnectReceiver((DisconnectReceiver) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses must call super.onReceive before they use any injected field.
    inject(context);
  }
}
