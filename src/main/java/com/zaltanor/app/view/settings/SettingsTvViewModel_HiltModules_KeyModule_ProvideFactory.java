/*
 * Supplies the Boolean key-set entry for SettingsTvViewModel under the HiltViewModelMap.KeySet
 * qualifier by delegating to SettingsTvViewModel_HiltModules.KeyModule.provide, with get() boxing
 * the result.
 */
package com.zaltanor.app.view.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingsTvViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsTvViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsTvViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first create call, which gives one shared, lazily built
   * factory instance.
   */
  private static final class InstanceHolder {
    static final SettingsTvViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsTvViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
