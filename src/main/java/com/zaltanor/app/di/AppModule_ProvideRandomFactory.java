/*
 * Provides the kotlin Random from AppModule.provideRandom; get() forwards to the static
 * provideRandom, which null-checks the result.
 */
package com.zaltanor.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.random.Random;

/**
 * Scoped as Singleton in metadata only, so whether callers share one Random is settled by the
 * component, not here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideRandomFactory implements Factory<Random> {
  private final AppModule module;

  private AppModule_ProvideRandomFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Random get() {
    return provideRandom(module);
  }

  public static AppModule_ProvideRandomFactory create(AppModule module) {
    return new AppModule_ProvideRandomFactory(module);
  }

  public static Random provideRandom(AppModule instance) {
    // Null fails fast.
    return Preconditions.checkNotNullFromProvides(instance.provideRandom());
  }
}
