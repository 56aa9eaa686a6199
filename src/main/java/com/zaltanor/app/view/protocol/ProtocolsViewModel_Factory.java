/*
 * Builds a new ProtocolsViewModel each time get() is called, from eleven stored providers. Six of
 * them, covering app init, haptics, parameter and protocol repositories, and the disconnect and
 * protocol-choice use cases, are resolved and passed to the constructor through newInstance. The
 * other five are resolved afterwards and handed to BaseScreenViewModel_MembersInjector to set the
 * base screen members. The constructor is private, so callers go through create. Calling
 * newInstance directly leaves the base members unset.
 */
package com.zaltanor.app.view.protocol;

import com.zaltanor.app.AppInit;
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ProtocolsRepository;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProtocolsViewModel_Factory implements Factory<ProtocolsViewModel> {
  // This provider and the five after it are constructor dependencies, listed in
  // ProtocolsViewModel's constructor order.
  private final Provider<AppInit> appInitProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  // From here to the end of the fields, each provider serves member injection after construction
  // rather than a constructor parameter.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Keeps the providers without calling them, so building the factory creates no dependency
  // objects.
  private ProtocolsViewModel_Factory(Provider<AppInit> appInitProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.appInitProvider = appInitProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.determineVpnProtocolUseCaseProvider = determineVpnProtocolUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public ProtocolsViewModel get() {
    // The six provider calls run left to right before the constructor. Each get() performs eleven
    // lookups in total, six here and five below, and returns a separate ProtocolsViewModel every
    // time.
    ProtocolsViewModel instance = newInstance(appInitProvider.get(), hapticManagerProvider.get(), parametersRepositoryProvider.get(), protocolsRepositoryProvider.get(), disconnectVpnUseCaseProvider.get(), determineVpnProtocolUseCaseProvider.get());
    // These members are set only after the constructor has finished, so ProtocolsViewModel's
    // constructor must not use them. The sequence is the same as in
    // ProtocolsViewModel_MembersInjector.injectMembers.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  // Passes the providers straight to the private constructor without checks. A null provider only
  // fails when get() dereferences it.
  public static ProtocolsViewModel_Factory create(Provider<AppInit> appInitProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new ProtocolsViewModel_Factory(appInitProvider, hapticManagerProvider, parametersRepositoryProvider, protocolsRepositoryProvider, disconnectVpnUseCaseProvider, determineVpnProtocolUseCaseProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Constructs from already-resolved objects and sets none of the five base members. Use a
  // ProtocolsViewModel_MembersInjector afterwards if the object is built this way instead of
  // through get().
  public static ProtocolsViewModel newInstance(AppInit appInit, HapticManager hapticManager,
      ParametersRepository parametersRepository, ProtocolsRepository protocolsRepository,
      DisconnectVpnUseCase disconnectVpnUseCase,
      DetermineVpnProtocolUseCase determineVpnProtocolUseCase) {
    return new ProtocolsViewModel(appInit, hapticManager, parametersRepository, protocolsRepository, disconnectVpnUseCase, determineVpnProtocolUseCase);
  }
}
