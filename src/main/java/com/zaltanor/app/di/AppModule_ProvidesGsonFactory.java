/*
 * Provides the Gson binding from AppModule.providesGson; get() takes no inputs and delegates to
 * the static providesGson.
 */
package com.zaltanor.app.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidesGsonFactory implements Factory<Gson> {
  private final AppModule module;

  private AppModule_ProvidesGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // No caching here; each call runs the module method.
    return providesGson(module);
  }

  public static AppModule_ProvidesGsonFactory create(AppModule module) {
    return new AppModule_ProvidesGsonFactory(module);
  }

  public static Gson providesGson(AppModule instance) {
    // Throws rather than returning null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesGson());
  }
}
