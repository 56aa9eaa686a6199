/*
 * Builds HomeViewModel objects for dependency injection. Seventeen providers are stored when the
 * factory is created, and each get() call takes one value from each of them. The first twelve
 * values go to the HomeViewModel constructor through newInstance. The last five (navigator, global
 * event bus, log util, prefs manager, domain masker) are set afterwards through
 * BaseScreenViewModel_MembersInjector. Because of this two-step order, those five are not yet in
 * place while the HomeViewModel constructor runs. HomeViewModel_MembersInjector repeats the same
 * five injection steps, so it can finish an object built directly with newInstance.
 */
package com.zaltanor.app.view.home;

import android.content.Context;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.ConnectVpnUseCase;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.SubscriptionFormatter;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata records that the Context dependency is qualified as the application
 * context, so contextProvider supplies an application-level Context rather than an activity one.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is read once per get() call. Whether two view models receive the same
   * object depends on how that provider is bound, not on this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<ConnectVpnUseCase> connectVpnUseCaseProvider;

  private final Provider<SubscriptionFormatter> subscriptionFormatterProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * From here on the providers are not constructor arguments; get() injects their values into the
   * already constructed object.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private, so instances come only through create(). It only stores the providers and calls none
   * of them, so no dependency is resolved until get() runs.
   */
  private HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<SubscriptionFormatter> subscriptionFormatterProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.contextProvider = contextProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.connectVpnUseCaseProvider = connectVpnUseCaseProvider;
    this.subscriptionFormatterProvider = subscriptionFormatterProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * Returns one fully wired HomeViewModel per call. Constructor arguments are resolved first, then
   * the five base members are injected in a fixed order. If any provider throws, the exception
   * propagates and the partly built instance is discarded.
   */
  @Override
  public HomeViewModel get() {
    // The twelve provider values are evaluated left to right before the constructor runs, so a
    // failure in, say, authRepositoryProvider means no HomeViewModel is created at all.
    HomeViewModel instance = newInstance(contextProvider.get(), parametersRepositoryProvider.get(), resourceManagerProvider.get(), hapticManagerProvider.get(), inAppNotificationManagerProvider.get(), disconnectVpnUseCaseProvider.get(), connectVpnUseCaseProvider.get(), subscriptionFormatterProvider.get(), connectionCheckUtilProvider.get(), authRepositoryProvider.get(), locationsRepositoryProvider.get(), themeManagerProvider.get());
    // Member injection starts only after construction has returned. These calls target the
    // base-class injector, which is why LocationViewModel_Factory repeats exactly the same five
    // calls.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    // The instance is returned only after all five members are set, so a caller of get() never
    // receives a half-injected object.
    return instance;
  }

  /**
   * Static entry point that wraps the given providers without calling any of them. The parameters
   * are passed to the private constructor in the same order, so adding a dependency means changing
   * both lists together.
   */
  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<SubscriptionFormatter> subscriptionFormatterProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new HomeViewModel_Factory(contextProvider, parametersRepositoryProvider, resourceManagerProvider, hapticManagerProvider, inAppNotificationManagerProvider, disconnectVpnUseCaseProvider, connectVpnUseCaseProvider, subscriptionFormatterProvider, connectionCheckUtilProvider, authRepositoryProvider, locationsRepositoryProvider, themeManagerProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Builds a HomeViewModel from ready values, with no provider lookups and no member injection. A
   * caller using it directly must still set the five base members, for example with
   * HomeViewModel_MembersInjector.injectMembers.
   */
  public static HomeViewModel newInstance(Context context,
      ParametersRepository parametersRepository, ResourceManager resourceManager,
      HapticManager hapticManager, InAppNotificationManager inAppNotificationManager,
      DisconnectVpnUseCase disconnectVpnUseCase, ConnectVpnUseCase connectVpnUseCase,
      SubscriptionFormatter subscriptionFormatter, ConnectionCheckUtil connectionCheckUtil,
      AuthRepository authRepository, LocationsRepository locationsRepository,
      ThemeManager themeManager) {
    return new HomeViewModel(context, parametersRepository, resourceManager, hapticManager, inAppNotificationManager, disconnectVpnUseCase, connectVpnUseCase, subscriptionFormatter, connectionCheckUtil, authRepository, locationsRepository, themeManager);
  }
}
