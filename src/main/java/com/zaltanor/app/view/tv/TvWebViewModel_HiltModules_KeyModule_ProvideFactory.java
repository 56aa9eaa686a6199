/*
 * Supplies the boolean returned by TvWebViewModel_HiltModules.KeyModule.provide, under the
 * HiltViewModelMap.KeySet qualifier. It shares one stateless factory among all callers, and get
 * boxes the value into a Boolean each time.
 */
package com.zaltanor.app.view.tv;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TvWebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TvWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TvWebViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on the first create call, and class
   * initialisation makes that safe without locks.
   */
  private static final class InstanceHolder {
    static final TvWebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TvWebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
