/*
 * Supplies LocationsRepositoryImpl objects from ten inputs, the widest dependency set among these
 * repository factories: the request builder factory, NetworkManager, AuthRepository, LocationDao
 * and LatencyDao, ParametersRepository, LogUtil, ConnectionCheckUtil, PrefsManager and
 * GeoBypassManager. create() captures the ten providers, and each get() resolves them in
 * constructor order and passes the results to newInstance(), which calls the constructor. Any
 * change to the constructor's parameter list has to be mirrored in the fields, create(), get() and
 * newInstance() alike.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.db.dao.LatencyDao;
import com.zaltanor.app.db.dao.LocationDao;
import com.zaltanor.app.network.NetworkManager;
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.GeoBypassManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: no instance is kept between calls, so each get() constructs a new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationsRepositoryImpl_Factory implements Factory<LocationsRepositoryImpl> {
  private final Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  // AuthRepository arrives by interface, so this repository uses whatever implementation is bound
  // to it; the same holds for ParametersRepository.
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LocationDao> locationDaoProvider;

  private final Provider<LatencyDao> latencyDaoProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Tenth and last provider; get() also resolves it last, after every other dependency has been
  // obtained.
  private final Provider<GeoBypassManager> geoBypassManagerProvider;

  // Only stores the providers; no dependency is resolved while building the factory.
  private LocationsRepositoryImpl_Factory(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LocationDao> locationDaoProvider,
      Provider<LatencyDao> latencyDaoProvider,
      Provider<ParametersRepository> parametersRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<GeoBypassManager> geoBypassManagerProvider) {
    this.jsonRequestBuilderFactoryProvider = jsonRequestBuilderFactoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.locationDaoProvider = locationDaoProvider;
    this.latencyDaoProvider = latencyDaoProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.geoBypassManagerProvider = geoBypassManagerProvider;
  }

  @Override
  public LocationsRepositoryImpl get() {
    // Example: if latencyDaoProvider throws, the four providers before it have already been
    // called, the five after it are never asked, and no repository is returned.
    return newInstance(jsonRequestBuilderFactoryProvider.get(), networkManagerProvider.get(), authRepositoryProvider.get(), locationDaoProvider.get(), latencyDaoProvider.get(), parametersRepositoryProvider.get(), logUtilProvider.get(), connectionCheckUtilProvider.get(), prefsManagerProvider.get(), geoBypassManagerProvider.get());
  }

  public static LocationsRepositoryImpl_Factory create(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LocationDao> locationDaoProvider,
      Provider<LatencyDao> latencyDaoProvider,
      Provider<ParametersRepository> parametersRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<GeoBypassManager> geoBypassManagerProvider) {
    return new LocationsRepositoryImpl_Factory(jsonRequestBuilderFactoryProvider, networkManagerProvider, authRepositoryProvider, locationDaoProvider, latencyDaoProvider, parametersRepositoryProvider, logUtilProvider, connectionCheckUtilProvider, prefsManagerProvider, geoBypassManagerProvider);
  }

  // Constructs the repository directly from resolved values; the ten arguments are forwarded
  // unchanged in the same order.
  public static LocationsRepositoryImpl newInstance(
      JsonRequestBuilderFactory jsonRequestBuilderFactory, NetworkManager networkManager,
      AuthRepository authRepository, LocationDao locationDao, LatencyDao latencyDao,
      ParametersRepository parametersRepository, LogUtil logUtil,
      ConnectionCheckUtil connectionCheckUtil, PrefsManager prefsManager,
      GeoBypassManager geoBypassManager) {
    return new LocationsRepositoryImpl(jsonRequestBuilderFactory, networkManager, authRepository, locationDao, latencyDao, parametersRepository, logUtil, connectionCheckUtil, prefsManager, geoBypassManager);
  }
}
