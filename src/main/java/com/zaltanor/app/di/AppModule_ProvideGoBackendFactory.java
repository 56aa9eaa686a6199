/*
 * Supplies AppModule's GoBackend; it takes no inputs, so get() forwards straight to the static
 * provideGoBackend.
 */
package com.zaltanor.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.amnezia.awg.GoBackend;

/**
 * Empty QualifierMetadata means the binding is unqualified, unlike the Context-taking factories
 * that carry ApplicationContext.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideGoBackendFactory implements Factory<GoBackend> {
  private final AppModule module;

  private AppModule_ProvideGoBackendFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GoBackend get() {
    return provideGoBackend(module);
  }

  public static AppModule_ProvideGoBackendFactory create(AppModule module) {
    return new AppModule_ProvideGoBackendFactory(module);
  }

  public static GoBackend provideGoBackend(AppModule instance) {
    // Fails with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGoBackend());
  }
}
