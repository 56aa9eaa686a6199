/*
 * Builds DownloadVpnUseCase for Dagger from five providers captured by create(). get() resolves
 * each provider at call time, and newInstance passes the results to the constructor. ScopeMetadata
 * records Singleton, yet this class keeps nothing, so reuse of one instance depends on whatever
 * wraps the factory; a direct get() constructs a new object each time. ConnectVpnUseCase_Factory
 * takes a provider of this type.
 */
package com.zaltanor.app.domain;

import com.zaltanor.app.network.repository.DownloadRepository;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadVpnUseCase_Factory implements Factory<DownloadVpnUseCase> {
  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  /**
   * The constructor is private, so instances come only from create(), which also resolves nothing.
   */
  private DownloadVpnUseCase_Factory(Provider<GlobalEventBus> globalEventBusProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LogUtil> logUtilProvider) {
    this.globalEventBusProvider = globalEventBusProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public DownloadVpnUseCase get() {
    // The lookups run in this order: event bus, download repository, locations repository,
    // parameters repository, LogUtil. A throw from any of them stops the later lookups.
    return newInstance(globalEventBusProvider.get(), downloadRepositoryProvider.get(), locationsRepositoryProvider.get(), parametersRepositoryProvider.get(), logUtilProvider.get());
  }

  public static DownloadVpnUseCase_Factory create(
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LogUtil> logUtilProvider) {
    return new DownloadVpnUseCase_Factory(globalEventBusProvider, downloadRepositoryProvider, locationsRepositoryProvider, parametersRepositoryProvider, logUtilProvider);
  }

  public static DownloadVpnUseCase newInstance(GlobalEventBus globalEventBus,
      DownloadRepository downloadRepository, LocationsRepository locationsRepository,
      ParametersRepository parametersRepository, LogUtil logUtil) {
    // Two direct get() calls on one factory give two distinct objects, because nothing between
    // get() and this constructor call caches. The five parameter types are distinct, so argument
    // order is checked at compile time.
    return new DownloadVpnUseCase(globalEventBus, downloadRepository, locationsRepository, parametersRepository, logUtil);
  }
}
