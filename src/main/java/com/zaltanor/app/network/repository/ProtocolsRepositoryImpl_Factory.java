/*
 * Builds ProtocolsRepositoryImpl objects for Dagger. create keeps a provider for the ports DAO and
 * one for the preference manager. Each get call resolves both providers and passes the results to
 * newInstance, which is the only place that calls the constructor.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.db.dao.PortsDao;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata means the binding is unscoped, and the factory keeps no instance, so every
 * get call builds a new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProtocolsRepositoryImpl_Factory implements Factory<ProtocolsRepositoryImpl> {
  private final Provider<PortsDao> portsDaoProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private ProtocolsRepositoryImpl_Factory(Provider<PortsDao> portsDaoProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.portsDaoProvider = portsDaoProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public ProtocolsRepositoryImpl get() {
    return newInstance(portsDaoProvider.get(), prefsManagerProvider.get());
  }

  public static ProtocolsRepositoryImpl_Factory create(Provider<PortsDao> portsDaoProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new ProtocolsRepositoryImpl_Factory(portsDaoProvider, prefsManagerProvider);
  }

  public static ProtocolsRepositoryImpl newInstance(PortsDao portsDao,
      PrefsManager prefsManager) {
    return new ProtocolsRepositoryImpl(portsDao, prefsManager);
  }
}
