/*
 * Builds ConnectVpnUseCase for Dagger from seventeen providers that create() captures and the
 * private constructor stores. get() resolves all seventeen in a fixed order and hands the values
 * to newInstance, which calls the use case's constructor in the same order. The listed qualifiers
 * pick the application Context, the CoroutineScope and the CoroutineDispatcher from among other
 * bindings of those types. The binding is unscoped, so this factory makes a fresh use case on
 * every get().
 */
package com.zaltanor.app.domain;

import android.content.Context;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.AdBlockUtil;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.NetworkUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.service.RetryCoordinator;
import com.zaltanor.service.VpnOperationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * ScopeMetadata is empty, so this binding is unscoped. The DownloadVpnUseCase it receives has
 * Singleton recorded in its own factory, so the two bindings can differ in lifetime.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zaltanor.app.di.ApplicationScope",
    "com.zaltanor.app.di.IoDispatcher"
})
@DaggerGenerated
public final class ConnectVpnUseCase_Factory implements Factory<ConnectVpnUseCase> {
  private final Provider<Context> contextProvider;

  // DownloadVpnUseCase has its own factory in this package, and that factory records its scope
  // separately from this one.
  private final Provider<DownloadVpnUseCase> downloadVpnUseCaseProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<NetworkUtil> networkUtilProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<AdBlockUtil> adBlockUtilProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<VpnOperationManager> operationManagerProvider;

  private final Provider<RetryCoordinator> retryCoordinatorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  // Several CoroutineScope and CoroutineDispatcher bindings can exist, so for this provider and
  // the next the qualifiers, not the types alone, decide which scope and dispatcher arrive.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // The constructor is private, so create() is the only way to build the factory.
  private ConnectVpnUseCase_Factory(Provider<Context> contextProvider,
      Provider<DownloadVpnUseCase> downloadVpnUseCaseProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<LogUtil> logUtilProvider, Provider<NetworkUtil> networkUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<AdBlockUtil> adBlockUtilProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<VpnOperationManager> operationManagerProvider,
      Provider<RetryCoordinator> retryCoordinatorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.downloadVpnUseCaseProvider = downloadVpnUseCaseProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.logUtilProvider = logUtilProvider;
    this.networkUtilProvider = networkUtilProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.adBlockUtilProvider = adBlockUtilProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.operationManagerProvider = operationManagerProvider;
    this.retryCoordinatorProvider = retryCoordinatorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.scopeProvider = scopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ConnectVpnUseCase get() {
    // All seventeen lookups run on every call, left to right from context to ioDispatcher. A
    // provider that throws stops the remaining lookups and no use case is built. Example: two
    // calls to get() on one factory make thirty-four provider lookups and return two separate
    // ConnectVpnUseCase objects.
    return newInstance(contextProvider.get(), downloadVpnUseCaseProvider.get(), parametersRepositoryProvider.get(), globalEventBusProvider.get(), hapticManagerProvider.get(), inAppNotificationManagerProvider.get(), logUtilProvider.get(), networkUtilProvider.get(), connectionCheckUtilProvider.get(), adBlockUtilProvider.get(), locationsRepositoryProvider.get(), prefsManagerProvider.get(), operationManagerProvider.get(), retryCoordinatorProvider.get(), resourceManagerProvider.get(), scopeProvider.get(), ioDispatcherProvider.get());
  }

  // create() calls none of the providers, so building the factory resolves no dependency.
  // Everything is resolved on the first get().
  public static ConnectVpnUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DownloadVpnUseCase> downloadVpnUseCaseProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<LogUtil> logUtilProvider, Provider<NetworkUtil> networkUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<AdBlockUtil> adBlockUtilProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<VpnOperationManager> operationManagerProvider,
      Provider<RetryCoordinator> retryCoordinatorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ConnectVpnUseCase_Factory(contextProvider, downloadVpnUseCaseProvider, parametersRepositoryProvider, globalEventBusProvider, hapticManagerProvider, inAppNotificationManagerProvider, logUtilProvider, networkUtilProvider, connectionCheckUtilProvider, adBlockUtilProvider, locationsRepositoryProvider, prefsManagerProvider, operationManagerProvider, retryCoordinatorProvider, resourceManagerProvider, scopeProvider, ioDispatcherProvider);
  }

  // Each of the seventeen parameter types is distinct, so an argument in the wrong slot is a
  // compile error rather than a silent miswiring. newInstance is public and static, so callers
  // that already hold the values can skip the providers.
  public static ConnectVpnUseCase newInstance(Context context, DownloadVpnUseCase dvuc,
      ParametersRepository parametersRepository, GlobalEventBus globalEventBus,
      HapticManager hapticManager, InAppNotificationManager inAppNotificationManager,
      LogUtil logUtil, NetworkUtil networkUtil, ConnectionCheckUtil connectionCheckUtil,
      AdBlockUtil adBlockUtil, LocationsRepository locationsRepository, PrefsManager prefsManager,
      VpnOperationManager operationManager, RetryCoordinator retryCoordinator,
      ResourceManager resourceManager, CoroutineScope scope, CoroutineDispatcher ioDispatcher) {
    // Every get() ends here, and this class keeps no reference to the object it returns.
    return new ConnectVpnUseCase(context, dvuc, parametersRepository, globalEventBus, hapticManager, inAppNotificationManager, logUtil, networkUtil, connectionCheckUtil, adBlockUtil, locationsRepository, prefsManager, operationManager, retryCoordinator, resourceManager, scope, ioDispatcher);
  }
}
