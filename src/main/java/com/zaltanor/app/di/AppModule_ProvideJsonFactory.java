/*
 * Hands the Json instance from AppModule.provideJson to injection sites through get() and the
 * static helper, with no other dependencies.
 */
package com.zaltanor.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideJsonFactory implements Factory<Json> {
  private final AppModule module;

  private AppModule_ProvideJsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJson(module);
  }

  /**
   * Instances come only from here, since the constructor is private.
   */
  public static AppModule_ProvideJsonFactory create(AppModule module) {
    return new AppModule_ProvideJsonFactory(module);
  }

  public static Json provideJson(AppModule instance) {
    // Rejects a null Json with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}
