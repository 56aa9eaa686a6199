/*
 * Turns AppModule.provideDatabase into the RsvDatabase binding that the DAO factories receive
 * through their database provider; get() resolves the application Context from contextProvider and
 * calls the static provideDatabase.
 */
package com.zaltanor.app.di;

import android.content.Context;

import com.zaltanor.app.db.RsvDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The module builds a new database object on each call; the Singleton scope in the component
 * is what keeps it to one per application.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AppModule_ProvideDatabaseFactory implements Factory<RsvDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create(), which receives the module and the Context
   * provider.
   */
  private AppModule_ProvideDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RsvDatabase get() {
    // The Context is read on each call rather than stored at construction.
    return provideDatabase(module, contextProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static RsvDatabase provideDatabase(AppModule instance, Context context) {
    // A null from the module raises an exception here rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
