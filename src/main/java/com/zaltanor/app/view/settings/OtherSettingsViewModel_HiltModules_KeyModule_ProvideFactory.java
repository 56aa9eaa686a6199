/*
 * Provides the Boolean bound under the HiltViewModelMap.KeySet qualifier for
 * OtherSettingsViewModel by delegating to OtherSettingsViewModel_HiltModules.KeyModule.provide;
 * get only boxes that result.
 */
package com.zaltanor.app.view.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OtherSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands out one shared instance, built lazily when InstanceHolder is first touched; the class
   * holds no fields, so every caller sees the same behaviour.
   */
  public static OtherSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OtherSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OtherSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
