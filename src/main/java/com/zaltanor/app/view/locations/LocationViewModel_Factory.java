/*
 * Builds LocationViewModel objects from eleven stored providers. Each get() call passes six values
 * (locations repository, haptic manager, parameters repository, restart VPN use case, connection
 * check util, theme manager) to the constructor. It then injects the five base-class members
 * through BaseScreenViewModel_MembersInjector. Unlike HomeViewModel_Factory, it needs no Context,
 * and it takes a restart use case instead of connect and disconnect ones.
 */
package com.zaltanor.app.view.locations;

import com.zaltanor.app.domain.RestartVpnUseCase;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata lists nothing, because none of the eleven dependencies carries a
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<RestartVpnUseCase> restartVpnUseCaseProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * The providers from here on supply members that are injected after construction, not
   * constructor arguments.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private; it only stores the providers, so no dependency is resolved until get() runs.
   */
  private LocationViewModel_Factory(Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<RestartVpnUseCase> restartVpnUseCaseProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.restartVpnUseCaseProvider = restartVpnUseCaseProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * Returns a new wired LocationViewModel per call. The six constructor values are resolved left
   * to right before construction. If any provider throws, the exception propagates and no instance
   * is returned.
   */
  @Override
  public LocationViewModel get() {
    LocationViewModel instance = newInstance(locationsRepositoryProvider.get(), hapticManagerProvider.get(), parametersRepositoryProvider.get(), restartVpnUseCaseProvider.get(), connectionCheckUtilProvider.get(), themeManagerProvider.get());
    // Injection follows construction, so the LocationViewModel constructor cannot rely on the
    // navigator, event bus, log util, prefs manager or domain masker.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling them. The parameters are forwarded in constructor order,
   * so both lists must change together.
   */
  public static LocationViewModel_Factory create(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<RestartVpnUseCase> restartVpnUseCaseProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new LocationViewModel_Factory(locationsRepositoryProvider, hapticManagerProvider, parametersRepositoryProvider, restartVpnUseCaseProvider, connectionCheckUtilProvider, themeManagerProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Constructs directly from ready values and skips member injection. The five base members must
   * then be set separately, for example with LocationViewModel_MembersInjector.injectMembers.
   */
  public static LocationViewModel newInstance(LocationsRepository locationsRepository,
      HapticManager hapticManager, ParametersRepository parametersRepository,
      RestartVpnUseCase restartVpnUseCase, ConnectionCheckUtil connectionCheckUtil,
      ThemeManager themeManager) {
    return new LocationViewModel(locationsRepository, hapticManager, parametersRepository, restartVpnUseCase, connectionCheckUtil, themeManager);
  }
}
