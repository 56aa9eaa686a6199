/*
 * Provides the MessagesDao for the chat message cache from DatabaseModule, with the RsvDatabase
 * supplied by databaseProvider at call time.
 */
package com.zaltanor.app.di;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.MessagesDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so the component calls get() for each injection instead of reusing one
 * DAO.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideMessagesDaoFactory implements Factory<MessagesDao> {
  private final DatabaseModule module;

  private final Provider<RsvDatabase> databaseProvider;

  private DatabaseModule_ProvideMessagesDaoFactory(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessagesDao get() {
    return provideMessagesDao(module, databaseProvider.get());
  }

  /**
   * The only way to make this factory, since the constructor is private; it stores the module and
   * provider without calling them.
   */
  public static DatabaseModule_ProvideMessagesDaoFactory create(DatabaseModule module,
      Provider<RsvDatabase> databaseProvider) {
    return new DatabaseModule_ProvideMessagesDaoFactory(module, databaseProvider);
  }

  public static MessagesDao provideMessagesDao(DatabaseModule instance, RsvDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesDao(database));
  }
}
