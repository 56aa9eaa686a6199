/*
 * Produces PackageRepositoryImpl objects whose only dependency is a PackageSetDao. create() wraps
 * the DAO provider, get() asks it for one value per call, and newInstance() passes that value to
 * the constructor. Each repository therefore gets whatever DAO instance the provider returns at
 * that moment.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.db.dao.PackageSetDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PackageRepositoryImpl_Factory implements Factory<PackageRepositoryImpl> {
  private final Provider<PackageSetDao> packageSetDaoProvider;

  private PackageRepositoryImpl_Factory(Provider<PackageSetDao> packageSetDaoProvider) {
    this.packageSetDaoProvider = packageSetDaoProvider;
  }

  @Override
  public PackageRepositoryImpl get() {
    // No caching here: each call builds a new repository around the provider's current DAO.
    return newInstance(packageSetDaoProvider.get());
  }

  public static PackageRepositoryImpl_Factory create(
      Provider<PackageSetDao> packageSetDaoProvider) {
    return new PackageRepositoryImpl_Factory(packageSetDaoProvider);
  }

  public static PackageRepositoryImpl newInstance(PackageSetDao packageSetDao) {
    return new PackageRepositoryImpl(packageSetDao);
  }
}
