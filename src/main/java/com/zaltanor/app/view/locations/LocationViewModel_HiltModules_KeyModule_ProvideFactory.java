/*
 * Supplies a Boolean qualified for Hilt's view model key set, taking the value from
 * LocationViewModel_HiltModules.KeyModule.provide(). It keeps no state, so one shared instance
 * serves every create() call.
 */
package com.zaltanor.app.view.locations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialized on first access, so INSTANCE is created lazily and exactly
   * once.
   */
  private static final class InstanceHolder {
    static final LocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
