/*
 * Supplies AppModule's HapticManager: get() fetches the application Context from contextProvider
 * and passes it to the static providesHapticManager, which calls the module and null-checks the
 * result.
 */
package com.zaltanor.app.di;

import android.content.Context;

import com.zaltanor.app.util.HapticManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier marks the Context parameter as the application Context; the
 * Singleton scope is recorded here and applied by the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AppModule_ProvidesHapticManagerFactory implements Factory<HapticManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvidesHapticManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HapticManager get() {
    // The Context is looked up per call, not captured when the factory is built.
    return providesHapticManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesHapticManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesHapticManagerFactory(module, contextProvider);
  }

  public static HapticManager providesHapticManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesHapticManager(context));
  }
}
