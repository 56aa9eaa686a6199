/*
 * Base broadcast receiver for WidgetActionReceiver whose onReceive does nothing but inject fields
 * on the first broadcast. The subclass's own onReceive is marked to call this one, and only after
 * that call are its fields in place for handling the intent. inject uses double-checked locking on
 * a volatile flag and sets the flag only after the injector returns, so a failed injection is
 * retried on the next broadcast.
 */
package com.zaltanor.app.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public abstract class Hilt_WidgetActionReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          WidgetActionReceiver_GeneratedInjector injector = (WidgetActionReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          injector.injectWidgetActionReceiver(UnsafeCasts.<WidgetActionReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // There is no superclass call here because the onReceive of a plain BroadcastReceiver has no
    // body to delegate to.
    inject(context);
  }
}
