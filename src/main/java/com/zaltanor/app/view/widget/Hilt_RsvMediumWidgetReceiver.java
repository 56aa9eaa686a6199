/*
 * Base Glance widget receiver for RsvMediumWidgetReceiver that injects its fields on the first
 * broadcast, before the superclass handles it. inject uses double-checked locking on a volatile
 * flag, so broadcasts arriving on several threads inject only once. The flag is set only after the
 * injector returns, so if injection throws it stays false and the next broadcast tries again.
 */
package com.zaltanor.app.view.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public abstract class Hilt_RsvMediumWidgetReceiver extends GlanceAppWidgetReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  // The component is looked up from the context passed in, which is why injection waits for
  // onReceive instead of happening in a constructor.
  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          RsvMediumWidgetReceiver_GeneratedInjector injector = (RsvMediumWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          injector.injectRsvMediumWidgetReceiver(UnsafeCasts.<RsvMediumWidgetReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Fields must be set before super.onReceive so the subclass has its dependencies when the
    // Glance receiver processes the broadcast.
    inject(context);
    super.onReceive(context, intent);
  }
}
