/*
 * Provides DatabaseModule's LatencyDao: get() obtains the RsvDatabase from databaseProvider and
 * passes it with the module to the static provideLatencyDao, which null-checks the DAO.
 */
package com.zaltanor.app.di;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.LatencyDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty ScopeMetadata makes the binding unscoped, so each request runs get() and calls the module
 * again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideLatencyDaoFactory implements Factory<LatencyDao> {
  private final DatabaseModule module;

  private final Provider<RsvDatabase> databaseProvider;

  private DatabaseModule_ProvideLatencyDaoFactory(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LatencyDao get() {
    // The database is read through its provider on each call, so it follows whatever scope the
    // RsvDatabase binding has.
    return provideLatencyDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideLatencyDaoFactory create(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLatencyDaoFactory(module, databaseProvider);
  }

  public static LatencyDao provideLatencyDao(DatabaseModule instance, RsvDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLatencyDao(database));
  }
}
