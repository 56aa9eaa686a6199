/*
 * Builds SessionsViewModel for Dagger from fourteen providers. Nine feed the view model's
 * constructor, and five are set afterwards through BaseScreenViewModel_MembersInjector. The
 * constructor is private, so the static create method is the only way to obtain the factory. get
 * is the per-request entry point that resolves every provider in turn, while newInstance holds the
 * bare constructor call so it can be used without any providers.
 */
package com.zaltanor.app.view.sessions;

import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.domain.PushRegistrationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * ScopeMetadata names no scope, and get builds a new view model on every call. QualifierMetadata
 * records that one dependency is bound under the IoDispatcher qualifier, namely the
 * CoroutineDispatcher supplied by ioDispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("com.zaltanor.app.di.IoDispatcher")
@DaggerGenerated
public final class SessionsViewModel_Factory implements Factory<SessionsViewModel> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<GeneralRepository> generalRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  private final Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * Supplies the dispatcher bound under the IoDispatcher qualifier rather than any unqualified
   * CoroutineDispatcher; it becomes the ninth and last constructor argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Only stores the providers without calling any of them, so building the factory resolves no
   * dependency; resolution waits until each get call.
   */
  private SessionsViewModel_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
    this.cleanUpStalePushTokenProvider = cleanUpStalePushTokenProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * Each call constructs a new SessionsViewModel and calls get on all fourteen providers; whether
   * those return shared or fresh objects depends on how each provider is bound.
   */
  @Override
  public SessionsViewModel get() {
    // Constructor dependencies are resolved first, in parameter order, and routed through
    // newInstance so the constructor call lives in one place.
    SessionsViewModel instance = newInstance(repositoryProvider.get(), generalRepositoryProvider.get(), parametersRepositoryProvider.get(), locationsRepositoryProvider.get(), inAppNotificationManagerProvider.get(), pushRegistrationManagerProvider.get(), cleanUpStalePushTokenProvider.get(), themeManagerProvider.get(), ioDispatcherProvider.get());
    // The five remaining dependencies are set only after the constructor has returned, so code
    // running inside the SessionsViewModel constructor sees them unset; the order navigator, event
    // bus, log, prefs, masker matches SessionsViewModel_MembersInjector.injectMembers.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  /**
   * Forwards the fourteen providers unchanged to the private constructor; each call yields a
   * separate factory.
   */
  public static SessionsViewModel_Factory create(Provider<AuthRepository> repositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<CleanUpStalePushTokenUseCase> cleanUpStalePushTokenProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new SessionsViewModel_Factory(repositoryProvider, generalRepositoryProvider, parametersRepositoryProvider, locationsRepositoryProvider, inAppNotificationManagerProvider, pushRegistrationManagerProvider, cleanUpStalePushTokenProvider, themeManagerProvider, ioDispatcherProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Plain constructor call with already-resolved values that needs no providers; it does not
   * perform the five member injections that get adds afterwards.
   */
  public static SessionsViewModel newInstance(AuthRepository repository,
      GeneralRepository generalRepository, ParametersRepository parametersRepository,
      LocationsRepository locationsRepository, InAppNotificationManager inAppNotificationManager,
      PushRegistrationManager pushRegistrationManager,
      CleanUpStalePushTokenUseCase cleanUpStalePushTokenUseCase, ThemeManager themeManager,
      CoroutineDispatcher ioDispatcher) {
    return new SessionsViewModel(repository, generalRepository, parametersRepository, locationsRepository, inAppNotificationManager, pushRegistrationManager, cleanUpStalePushTokenUseCase, themeManager, ioDispatcher);
  }
}
