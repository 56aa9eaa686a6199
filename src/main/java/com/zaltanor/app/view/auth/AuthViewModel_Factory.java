/*
 * Builds AuthViewModel instances in two phases. get() takes one value from each of the first
 * eleven providers and passes them to the constructor through newInstance. It then takes one value
 * from each of the last five providers and hands it to BaseScreenViewModel_MembersInjector, which
 * sets the fields inherited from the base screen view model. The constructor is private, so
 * create() is the way to build the factory; it only stores the sixteen providers, and no
 * dependency is resolved until get() runs.
 */
package com.zaltanor.app.view.auth;

import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase;
import com.zaltanor.app.domain.PushRegistrationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.dnsResolve.DomainResolver;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.PackageRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ResolveDnsRepository;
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

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier listed here belongs to the ioDispatcher input, so the dispatcher comes from the
 * binding under that qualifier rather than from a plain CoroutineDispatcher binding.
 */
@ScopeMetadata
@QualifierMetadata("com.zaltanor.app.di.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  // This field and the next ten feed the AuthViewModel constructor in the order of its parameters,
  // ending with ioDispatcherProvider.
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<GeneralRepository> generalRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<PackageRepository> packageRepositoryProvider;

  private final Provider<ResolveDnsRepository> resolveDnsRepositoryProvider;

  private final Provider<DomainResolver> domainResolverProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  private final Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // This field and the four after it are not constructor inputs; get() uses them to fill inherited
  // base fields once the instance exists.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Only stores references and calls no provider, so building the factory resolves nothing.
  private AuthViewModel_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ResolveDnsRepository> resolveDnsRepositoryProvider,
      Provider<DomainResolver> domainResolverProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.packageRepositoryProvider = packageRepositoryProvider;
    this.resolveDnsRepositoryProvider = resolveDnsRepositoryProvider;
    this.domainResolverProvider = domainResolverProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
    this.cleanUpStalePushTokenProvider = cleanUpStalePushTokenProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public AuthViewModel get() {
    // Each get() call asks every provider once. Whether repositories are shared or fresh for each
    // view model therefore depends on how their bindings are scoped, not on this factory.
    AuthViewModel instance = newInstance(repositoryProvider.get(), generalRepositoryProvider.get(), locationsRepositoryProvider.get(), parametersRepositoryProvider.get(), hapticManagerProvider.get(), packageRepositoryProvider.get(), resolveDnsRepositoryProvider.get(), domainResolverProvider.get(), pushRegistrationManagerProvider.get(), cleanUpStalePushTokenProvider.get(), ioDispatcherProvider.get());
    // These five calls run only after the constructor has returned. The AuthViewModel constructor
    // and its initializers therefore see navigator, event bus, log, prefs and masker still unset.
    // They must not rely on them.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  // Parameter order is the eleven constructor inputs first, then the five member-injection
  // providers; the private constructor expects the same order.
  public static AuthViewModel_Factory create(Provider<AuthRepository> repositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ResolveDnsRepository> resolveDnsRepositoryProvider,
      Provider<DomainResolver> domainResolverProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new AuthViewModel_Factory(repositoryProvider, generalRepositoryProvider, locationsRepositoryProvider, parametersRepositoryProvider, hapticManagerProvider, packageRepositoryProvider, resolveDnsRepositoryProvider, domainResolverProvider, pushRegistrationManagerProvider, cleanUpStalePushTokenProvider, ioDispatcherProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Builds a view model from ready values and does no member injection. The five base fields stay
  // unset unless the caller then runs AuthViewModel_MembersInjector or the base injector's
  // setters.
  public static AuthViewModel newInstance(AuthRepository repository,
      GeneralRepository generalRepository, LocationsRepository locationsRepository,
      ParametersRepository parametersRepository, HapticManager hapticManager,
      PackageRepository packageRepository, ResolveDnsRepository resolveDnsRepository,
      DomainResolver domainResolver, PushRegistrationManager pushRegistrationManager,
      CleanUpStalePushTokenUseCase cleanUpStalePushTokenUseCase, CoroutineDispatcher ioDispatcher) {
    return new AuthViewModel(repository, generalRepository, locationsRepository, parametersRepository, hapticManager, packageRepository, resolveDnsRepository, domainResolver, pushRegistrationManager, cleanUpStalePushTokenUseCase, ioDispatcher);
  }
}
