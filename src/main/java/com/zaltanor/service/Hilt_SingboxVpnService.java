/*
 * Overrides inject so the service component fills the fields of a SingboxVpnService, with its own
 * flag limiting this to one run.
 */
package com.zaltanor.service;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SingboxVpnService extends BaseVpnWorkerService {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SingboxVpnService_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_SingboxVpnService>unsafeCast(this)).generatedComponent()).injectSingboxVpnService(UnsafeCasts.<SingboxVpnService>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injects before calling the superclass onCreate so the fields are ready first.
    inject();
    super.onCreate();
  }
}
