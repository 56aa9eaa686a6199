/*
 * Builds the LocationDao binding from DatabaseModule.provideLocationDao, taking the database from
 * databaseProvider.
 */
package com.zaltanor.app.di;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.LocationDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped binding: nothing is cached here or by the component, so each request for a LocationDao
 * calls the module anew.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideLocationDaoFactory implements Factory<LocationDao> {
  private final DatabaseModule module;

  private final Provider<RsvDatabase> databaseProvider;

  private DatabaseModule_ProvideLocationDaoFactory(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationDao get() {
    // databaseProvider.get() runs before the module call, so a failure building the database
    // surfaces here.
    return provideLocationDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideLocationDaoFactory create(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLocationDaoFactory(module, databaseProvider);
  }

  public static LocationDao provideLocationDao(DatabaseModule instance, RsvDatabase database) {
    // Throws if the module returns null, keeping null away from the DAO's users.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationDao(database));
  }
}
