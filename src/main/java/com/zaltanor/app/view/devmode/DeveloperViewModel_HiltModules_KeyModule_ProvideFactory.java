/*
 * Supplies the boolean returned by DeveloperViewModel_HiltModules.KeyModule.provide() as a binding
 * qualified with HiltViewModelMap.KeySet. create() hands out one shared factory held in a nested
 * holder class, and get() delegates to provide().
 */
package com.zaltanor.app.view.devmode;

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
public final class DeveloperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Autoboxes the primitive from provide() into a Boolean on each call.
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the same instance on every call instead of building a new one.
  public static DeveloperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeveloperViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes INSTANCE once, on first access through create(), not when the outer class
  // loads.
  private static final class InstanceHolder {
    static final DeveloperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeveloperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
