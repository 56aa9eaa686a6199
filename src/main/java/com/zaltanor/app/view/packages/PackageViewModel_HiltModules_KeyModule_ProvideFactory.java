/*
 * Offers the boolean from PackageViewModel_HiltModules.KeyModule.provide as a Dagger factory under
 * the HiltViewModelMap.KeySet qualifier. get and the static provide both forward to that module
 * method on each call, and one shared factory object serves every caller.
 */
package com.zaltanor.app.view.packages;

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
    "KotlinInternalInJava",
    "cast"
})
public final class PackageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // The holder class builds the single instance on first access, and class initialisation
  // guarantees this happens once.
  public static PackageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PackageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PackageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PackageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
