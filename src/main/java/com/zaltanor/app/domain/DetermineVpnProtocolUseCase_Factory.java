/*
 * Builds DetermineVpnProtocolUseCase for Dagger from five providers, with no recorded scope or
 * qualifiers. create() captures the providers, get() resolves each one at call time, and
 * newInstance passes the values to the constructor. DisconnectVpnUseCase_Factory in this package
 * takes a provider of this type, so each DisconnectVpnUseCase it builds triggers one lookup of
 * this binding.
 */
package com.zaltanor.app.domain;

import com.zaltanor.app.db.dao.PortsDao;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DetermineVpnProtocolUseCase_Factory implements Factory<DetermineVpnProtocolUseCase> {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<PortsDao> portsDaoProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  /**
   * The constructor is private, so instances come only from create().
   */
  private DetermineVpnProtocolUseCase_Factory(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PortsDao> portsDaoProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<LogUtil> logUtilProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.portsDaoProvider = portsDaoProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public DetermineVpnProtocolUseCase get() {
    // Lookups run left to right, from the locations repository first to LogUtil last. An exception
    // from one leaves the rest unfetched and returns nothing.
    return newInstance(locationsRepositoryProvider.get(), parametersRepositoryProvider.get(), portsDaoProvider.get(), prefsManagerProvider.get(), logUtilProvider.get());
  }

  /**
   * No provider is called here, so no dependency is resolved until get().
   */
  public static DetermineVpnProtocolUseCase_Factory create(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PortsDao> portsDaoProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<LogUtil> logUtilProvider) {
    return new DetermineVpnProtocolUseCase_Factory(locationsRepositoryProvider, parametersRepositoryProvider, portsDaoProvider, prefsManagerProvider, logUtilProvider);
  }

  public static DetermineVpnProtocolUseCase newInstance(LocationsRepository locationsRepository,
      ParametersRepository parametersRepository, PortsDao portsDao, PrefsManager prefsManager,
      LogUtil logUtil) {
    // Every get() reaches this constructor call, so each call yields a separate use case that the
    // factory does not keep. The five parameter types are distinct, so a misordered argument will
    // not compile.
    return new DetermineVpnProtocolUseCase(locationsRepository, parametersRepository, portsDao, prefsManager, logUtil);
  }
}
