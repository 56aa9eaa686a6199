/*
 * Base for a VpnService that injects its dependencies through Hilt at the start of onCreate. The
 * component manager is created lazily, once, and inject runs the generated entry point at most
 * once per instance.
 */
package com.zaltanor.service;

import android.net.VpnService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseVpnWorkerService extends VpnService implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the double-checked null test in componentManager see a fully built manager
   * created on another thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseVpnWorkerService_GeneratedInjector) generatedComponent()).injectBaseVpnWorkerService(UnsafeCasts.<BaseVpnWorkerService>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are set before the superclass onCreate
    // runs.
    inject();
    super.onCreate();
  }
}
