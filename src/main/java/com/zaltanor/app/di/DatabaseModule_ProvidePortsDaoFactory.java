package com.zaltanor.app.di;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.PortsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidePortsDaoFactory implements Factory<PortsDao> {
  private final DatabaseModule module;

  private final Provider<RsvDatabase> databaseProvider;

  private DatabaseModule_ProvidePortsDaoFactory(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PortsDao get() {
    return providePortsDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvidePortsDaoFactory create(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePortsDaoFactory(module, databaseProvider);
  }

  public static PortsDao providePortsDao(DatabaseModule instance, RsvDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.providePortsDao(database));
  }
}
