/*
 * Builds MainViewModel objects for Dagger. The factory stores one Provider per dependency. Each
 * get() call resolves all of them, passes twenty-seven values to the MainViewModel constructor
 * through newInstance, and then sets five more on the finished object through
 * BaseScreenViewModel_MembersInjector. Because the constructor is private, create is the only way
 * to obtain a factory. Nothing is shared between get() calls except the stored providers, and
 * every call returns a separate MainViewModel, because newInstance always runs the constructor.
 */
package com.zaltanor.app.view;

import android.content.Context;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.data.provider.ScreenDataProvider;
import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase;
import com.zaltanor.app.domain.ConnectVpnUseCase;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.domain.NotificationsInteractor;
import com.zaltanor.app.domain.PushMessageHandler;
import com.zaltanor.app.domain.PushRegistrationManager;
import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.DownloadRepository;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.PackageRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ResolveDnsRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GboxDetector;
import com.zaltanor.app.util.GeoBypassManager;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PackagesUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata means the factory adds no scope of its own, so reuse of a MainViewModel is
 * left to whoever calls get(). The two qualifier names listed are the ones under which the Context
 * and CoroutineDispatcher dependencies are requested.
 */
@ScopeMetadata
@QualifierMetadata({
  "dagger.hilt.android.qualifiers.ApplicationContext",
  "com.zaltanor.app.di.IoDispatcher"
})
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Requested under the ApplicationContext qualifier listed above, so the view model receives the
  // application-wide Context rather than one tied to a single screen.
  private final Provider<Context> contextProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<RsvDatabase> databaseProvider;

  private final Provider<DownloadRepository> downloadProvider;

  private final Provider<GeneralRepository> generalRepositoryProvider;

  private final Provider<ResolveDnsRepository> resolveDnsRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  // Feeds the GlobalEventBus constructor argument. baseGlobalEventBusProvider further down
  // separately feeds the base-class field. Whether both hand out the same object depends on how
  // GlobalEventBus is bound, not on anything in this class.
  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ScreenDataProvider> screenDataProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<PackageRepository> packageRepositoryProvider;

  private final Provider<ConnectVpnUseCase> connectVpnUseCaseProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  private final Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<GeoBypassManager> geoBypassManagerProvider;

  private final Provider<GboxDetector> gboxDetectorProvider;

  // Requested under the IoDispatcher qualifier, which keeps it apart from any other
  // CoroutineDispatcher binding that the graph may hold.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // This provider and the four after it are not constructor arguments. get() uses them only after
  // the object exists, to fill BaseScreenViewModel members.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> baseGlobalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // create passes its arguments here by position, and each is stored by name. The two parameter
  // lists must therefore keep the same order. Several entries share a type, such as the two
  // GlobalEventBus providers, so swapping them would still compile and would silently exchange
  // their roles.
  private MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<RsvDatabase> databaseProvider,
      Provider<DownloadRepository> downloadProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<ResolveDnsRepository> resolveDnsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ScreenDataProvider> screenDataProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<PackagesUtil> packagesUtilProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<GeoBypassManager> geoBypassManagerProvider,
      Provider<GboxDetector> gboxDetectorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> baseGlobalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.contextProvider = contextProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.databaseProvider = databaseProvider;
    this.downloadProvider = downloadProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.resolveDnsRepositoryProvider = resolveDnsRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.screenDataProvider = screenDataProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.packageRepositoryProvider = packageRepositoryProvider;
    this.connectVpnUseCaseProvider = connectVpnUseCaseProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
    this.cleanUpStalePushTokenProvider = cleanUpStalePushTokenProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.geoBypassManagerProvider = geoBypassManagerProvider;
    this.gboxDetectorProvider = gboxDetectorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.navigatorProvider = navigatorProvider;
    this.baseGlobalEventBusProvider = baseGlobalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  // Calls get() on all thirty-two providers on every invocation. Whether that yields fresh or
  // shared dependency objects is decided by each provider, not by this method.
  @Override
  public MainViewModel get() {
    // Java evaluates these arguments left to right, so providers are resolved in
    // constructor-parameter order. If any provider throws, the call stops before a MainViewModel
    // exists, and no later provider is asked for its value.
    MainViewModel instance = newInstance(contextProvider.get(), resourceManagerProvider.get(), databaseProvider.get(), downloadProvider.get(), generalRepositoryProvider.get(), resolveDnsRepositoryProvider.get(), locationsRepositoryProvider.get(), globalEventBusProvider.get(), hapticManagerProvider.get(), updateManagerProvider.get(), inAppNotificationManagerProvider.get(), pushMessageHandlerProvider.get(), notificationsInteractorProvider.get(), screenDataProvider.get(), authRepositoryProvider.get(), parametersRepositoryProvider.get(), packageRepositoryProvider.get(), connectVpnUseCaseProvider.get(), disconnectVpnUseCaseProvider.get(), packagesUtilProvider.get(), pushRegistrationManagerProvider.get(), cleanUpStalePushTokenProvider.get(), connectionCheckUtilProvider.get(), themeManagerProvider.get(), geoBypassManagerProvider.get(), gboxDetectorProvider.get(), ioDispatcherProvider.get());
    // Member injection runs only after the constructor has returned. Code in MainViewModel's
    // constructor or field initialisers therefore cannot rely on these five base-class fields
    // having been set by this factory.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // This is the second, separately requested GlobalEventBus. It goes to the base-class field,
    // not to the constructor argument passed above.
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, baseGlobalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    // If any of the five injector calls throws, the exception propagates and nothing is returned.
    // This method therefore never hands out an object with only some base fields filled.
    return instance;
  }

  // Static entry point that wraps the thirty-two providers without resolving any of them.
  // Resolution is deferred until get() is called, so building the factory creates no dependency
  // objects.
  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<RsvDatabase> databaseProvider,
      Provider<DownloadRepository> downloadProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<ResolveDnsRepository> resolveDnsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ScreenDataProvider> screenDataProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<PackagesUtil> packagesUtilProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<GeoBypassManager> geoBypassManagerProvider,
      Provider<GboxDetector> gboxDetectorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> baseGlobalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new MainViewModel_Factory(contextProvider, resourceManagerProvider, databaseProvider, downloadProvider, generalRepositoryProvider, resolveDnsRepositoryProvider, locationsRepositoryProvider, globalEventBusProvider, hapticManagerProvider, updateManagerProvider, inAppNotificationManagerProvider, pushMessageHandlerProvider, notificationsInteractorProvider, screenDataProvider, authRepositoryProvider, parametersRepositoryProvider, packageRepositoryProvider, connectVpnUseCaseProvider, disconnectVpnUseCaseProvider, packagesUtilProvider, pushRegistrationManagerProvider, cleanUpStalePushTokenProvider, connectionCheckUtilProvider, themeManagerProvider, geoBypassManagerProvider, gboxDetectorProvider, ioDispatcherProvider, navigatorProvider, baseGlobalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Builds the view model from values that are already resolved and performs no member injection.
  // A caller using this method directly gets an object whose five base-class fields are not set by
  // this call. MainViewModel_MembersInjector.injectMembers is the matching way to set them.
  public static MainViewModel newInstance(Context context, ResourceManager resourceManager,
      RsvDatabase database, DownloadRepository download, GeneralRepository generalRepository,
      ResolveDnsRepository resolveDnsRepository, LocationsRepository locationsRepository,
      GlobalEventBus globalEventBus, HapticManager hapticManager, UpdateManager updateManager,
      InAppNotificationManager inAppNotificationManager, PushMessageHandler pushMessageHandler,
      NotificationsInteractor notificationsInteractor, ScreenDataProvider screenDataProvider,
      AuthRepository authRepository, ParametersRepository parametersRepository,
      PackageRepository packageRepository, ConnectVpnUseCase connectVpnUseCase,
      DisconnectVpnUseCase disconnectVpnUseCase, PackagesUtil packagesUtil,
      PushRegistrationManager pushRegistrationManager,
      CleanUpStalePushTokenUseCase cleanUpStalePushToken,
      ConnectionCheckUtil connectionCheckUtil, ThemeManager themeManager,
      GeoBypassManager geoBypassManager, GboxDetector gboxDetector,
      CoroutineDispatcher ioDispatcher) {
    // Arguments are forwarded in the same order they arrive. A change to the MainViewModel
    // constructor therefore has to be mirrored here, in get(), and in the provider lists of create
    // and the constructor.
    return new MainViewModel(context, resourceManager, database, download, generalRepository, resolveDnsRepository, locationsRepository, globalEventBus, hapticManager, updateManager, inAppNotificationManager, pushMessageHandler, notificationsInteractor, screenDataProvider, authRepository, parametersRepository, packageRepository, connectVpnUseCase, disconnectVpnUseCase, packagesUtil, pushRegistrationManager, cleanUpStalePushToken, connectionCheckUtil, themeManager, geoBypassManager, gboxDetector, ioDispatcher);
  }
}
