/*
 * Builds SettingsTvViewModel objects from nineteen injected providers. A caller gets the factory
 * through create, which only stores the providers, so nothing is resolved until get() is called.
 * Each get() pulls fourteen values into the constructor through newInstance. It then hands five
 * more to BaseScreenViewModel_MembersInjector so the base-screen members are set on the finished
 * object. The factory keeps no instance of its own, so every get() builds a new view model;
 * whether the dependencies are shared depends on each provider.
 */
package com.zaltanor.app.view.settings;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.PackageRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ProtocolsRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.NetworkUtil;
import com.zaltanor.app.util.PackagesUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsTvViewModel_Factory implements Factory<SettingsTvViewModel> {
  /**
   * The fields from here through the DetermineVpnProtocolUseCase provider supply the fourteen
   * constructor arguments, kept in the order newInstance expects them.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PackageRepository> packageRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  /**
   * Holds the GeneralRepository source, passed as the constructor's eighth argument, between the
   * parameters and packages providers.
   */
  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<NetworkUtil> networkUtilProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  /**
   * The remaining five providers feed member injection after construction, not the constructor.
   * They match the set held by SettingsTvViewModel_MembersInjector.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private, so create is the only way in. It stores each provider as given without calling it or
   * checking it for null, so a null provider shows up only as a NullPointerException when get()
   * reaches it.
   */
  private SettingsTvViewModel_Factory(Provider<ResourceManager> resourceManagerProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<GeneralRepository> repositoryProvider, Provider<PackagesUtil> packagesUtilProvider,
      Provider<NetworkUtil> networkUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    // Plain assignments with no other work, so creating the factory resolves no dependency and has
    // no side effects.
    this.resourceManagerProvider = resourceManagerProvider;
    this.packageRepositoryProvider = packageRepositoryProvider;
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.networkUtilProvider = networkUtilProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.determineVpnProtocolUseCaseProvider = determineVpnProtocolUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * Resolves all nineteen providers once per call and returns a new view model. A provider that
   * throws ends the call before anything is returned, so the caller never receives a partly
   * injected instance.
   */
  @Override
  public SettingsTvViewModel get() {
    // Java evaluates the arguments left to right, so the fourteen constructor dependencies are
    // requested in declaration order before the constructor runs. The five base members are not
    // yet set by this path while the constructor body executes, so the constructor cannot rely on
    // them.
    SettingsTvViewModel instance = newInstance(resourceManagerProvider.get(), packageRepositoryProvider.get(), protocolsRepositoryProvider.get(), hapticManagerProvider.get(), updateManagerProvider.get(), inAppNotificationManagerProvider.get(), parametersRepositoryProvider.get(), repositoryProvider.get(), packagesUtilProvider.get(), networkUtilProvider.get(), connectionCheckUtilProvider.get(), themeManagerProvider.get(), disconnectVpnUseCaseProvider.get(), determineVpnProtocolUseCaseProvider.get());
    // Member injection happens only after construction, in the fixed order navigator, event bus,
    // log util, prefs manager, domain masker. Each step goes through the base-screen helper rather
    // than through SettingsTvViewModel itself.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    // The object is returned only after all five member injections have run.
    return instance;
  }

  /**
   * Static entry point that wraps the nineteen providers in a new factory on every call. The
   * argument order matches the constructor: fourteen constructor dependencies first, then the five
   * member dependencies.
   */
  public static SettingsTvViewModel_Factory create(
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<GeneralRepository> repositoryProvider, Provider<PackagesUtil> packagesUtilProvider,
      Provider<NetworkUtil> networkUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new SettingsTvViewModel_Factory(resourceManagerProvider, packageRepositoryProvider, protocolsRepositoryProvider, hapticManagerProvider, updateManagerProvider, inAppNotificationManagerProvider, parametersRepositoryProvider, repositoryProvider, packagesUtilProvider, networkUtilProvider, connectionCheckUtilProvider, themeManagerProvider, disconnectVpnUseCaseProvider, determineVpnProtocolUseCaseProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Calls the constructor directly with ready values and performs no member injection. An instance
   * made here does not receive the five base members until something such as
   * SettingsTvViewModel_MembersInjector.injectMembers supplies them.
   */
  public static SettingsTvViewModel newInstance(ResourceManager resourceManager,
      PackageRepository packageRepository, ProtocolsRepository protocolsRepository,
      HapticManager hapticManager, UpdateManager updateManager,
      InAppNotificationManager inAppNotificationManager, ParametersRepository parametersRepository,
      GeneralRepository repository, PackagesUtil packagesUtil, NetworkUtil networkUtil,
      ConnectionCheckUtil connectionCheckUtil, ThemeManager themeManager,
      DisconnectVpnUseCase disconnectVpnUseCase,
      DetermineVpnProtocolUseCase determineVpnProtocolUseCase) {
    return new SettingsTvViewModel(resourceManager, packageRepository, protocolsRepository, hapticManager, updateManager, inAppNotificationManager, parametersRepository, repository, packagesUtil, networkUtil, connectionCheckUtil, themeManager, disconnectVpnUseCase, determineVpnProtocolUseCase);
  }
}
