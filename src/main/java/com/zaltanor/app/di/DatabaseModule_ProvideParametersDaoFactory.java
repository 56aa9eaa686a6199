/*
 * Provides the ParametersDao from DatabaseModule.provideParametersDao, fed by the RsvDatabase that
 * databaseProvider returns on each get().
 */
package com.zaltanor.app.di;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.ParametersDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * With no scope in the metadata, this binding is produced afresh per request; one DAO per database
 * is not promised here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideParametersDaoFactory implements Factory<ParametersDao> {
  private final DatabaseModule module;

  private final Provider<RsvDatabase> databaseProvider;

  private DatabaseModule_ProvideParametersDaoFactory(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ParametersDao get() {
    // Delegates to the static helper so the same call path, including the null check, serves both
    // get() and direct static use.
    return provideParametersDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideParametersDaoFactory create(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    return new DatabaseModule_ProvideParametersDaoFactory(module, databaseProvider);
  }

  public static ParametersDao provideParametersDao(DatabaseModule instance, RsvDatabase database) {
    // A null from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.provideParametersDao(database));
  }
}
