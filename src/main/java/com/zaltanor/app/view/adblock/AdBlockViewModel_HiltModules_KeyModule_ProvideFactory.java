/*
 * Supplies the boolean bound under Hilt's HiltViewModelMap.KeySet qualifier for AdBlockViewModel;
 * get() and provide() both defer to AdBlockViewModel_HiltModules.KeyModule.provide(). create()
 * returns one shared instance kept in a nested holder class, so the instance is built only on
 * first use, and class initialisation keeps that single build thread-safe.
 */
package com.zaltanor.app.view.adblock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdBlockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdBlockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdBlockViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdBlockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdBlockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
