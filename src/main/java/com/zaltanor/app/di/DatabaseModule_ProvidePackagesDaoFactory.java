/*
 * Supplies DatabaseModule's PackageSetDao: get() resolves the database through databaseProvider,
 * then the static providePackagesDao calls the module and rejects a null result.
 */
package com.zaltanor.app.di;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.PackageSetDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped, unlike the AppModule factories: each request repeats the module call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidePackagesDaoFactory implements Factory<PackageSetDao> {
  private final DatabaseModule module;

  private final Provider<RsvDatabase> databaseProvider;

  /**
   * Stores the module and database provider only; nothing is resolved until get().
   */
  private DatabaseModule_ProvidePackagesDaoFactory(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PackageSetDao get() {
    return providePackagesDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvidePackagesDaoFactory create(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePackagesDaoFactory(module, databaseProvider);
  }

  public static PackageSetDao providePackagesDao(DatabaseModule instance, RsvDatabase database) {
    // The null check throws instead of handing out a missing DAO.
    return Preconditions.checkNotNullFromProvides(instance.providePackagesDao(database));
  }
}
