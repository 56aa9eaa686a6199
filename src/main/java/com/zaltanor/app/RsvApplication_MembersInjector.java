/*
 * Fills the twelve injectable fields of an RsvApplication from twelve providers. create captures
 * the providers once, and injectMembers then takes one value from each in a fixed order. Each
 * value goes to a static per-field setter that writes straight into the application's field. The
 * setters can also be called alone to set a single field from a value already in hand.
 */
package com.zaltanor.app;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.domain.PushRegistrationManager;
import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.domain.WidgetVpnStateObserver;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ProtocolsRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.service.RetryCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RsvApplication_MembersInjector implements MembersInjector<RsvApplication> {
  /**
   * Providers are kept rather than values so each injectMembers call fetches its own results.
   * Whether get returns a shared or a new object depends on how each type is bound.
   */
  private final Provider<RsvDatabase> databaseProvider;

  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<WidgetVpnStateObserver> widgetVpnStateObserverProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<RetryCoordinator> retryCoordinatorProvider;

  private final Provider<AppInit> appInitProvider;

  /**
   * Private; instances come only from create, which passes the arguments through in the same
   * order.
   */
  private RsvApplication_MembersInjector(Provider<RsvDatabase> databaseProvider,
      Provider<GeneralRepository> repositoryProvider, Provider<UpdateManager> updateManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<WidgetVpnStateObserver> widgetVpnStateObserverProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<RetryCoordinator> retryCoordinatorProvider, Provider<AppInit> appInitProvider) {
    this.databaseProvider = databaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.widgetVpnStateObserverProvider = widgetVpnStateObserverProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.retryCoordinatorProvider = retryCoordinatorProvider;
    this.appInitProvider = appInitProvider;
  }

  /**
   * Only stores the providers; none is called until injectMembers runs, so building the injector
   * triggers no object creation.
   */
  public static MembersInjector<RsvApplication> create(Provider<RsvDatabase> databaseProvider,
      Provider<GeneralRepository> repositoryProvider, Provider<UpdateManager> updateManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<WidgetVpnStateObserver> widgetVpnStateObserverProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<RetryCoordinator> retryCoordinatorProvider, Provider<AppInit> appInitProvider) {
    return new RsvApplication_MembersInjector(databaseProvider, repositoryProvider, updateManagerProvider, authRepositoryProvider, parametersRepositoryProvider, protocolsRepositoryProvider, widgetVpnStateObserverProvider, pushRegistrationManagerProvider, logUtilProvider, prefsManagerProvider, retryCoordinatorProvider, appInitProvider);
  }

  /**
   * Calls get on each provider exactly once, in field order, starting with the database and ending
   * with appInit. If a provider throws, the sequence stops and every later field keeps its
   * previous value.
   */
  @Override
  public void injectMembers(RsvApplication instance) {
    injectDatabase(instance, databaseProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectUpdateManager(instance, updateManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectProtocolsRepository(instance, protocolsRepositoryProvider.get());
    injectWidgetVpnStateObserver(instance, widgetVpnStateObserverProvider.get());
    injectPushRegistrationManager(instance, pushRegistrationManagerProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectRetryCoordinator(instance, retryCoordinatorProvider.get());
    // AppInit is fetched and assigned last, so when it is set every other injected field already
    // holds a value.
    injectAppInit(instance, appInitProvider.get());
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.appInit")
  public static void injectAppInit(RsvApplication instance, AppInit appInit) {
    instance.appInit = appInit;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.authRepository")
  public static void injectAuthRepository(RsvApplication instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  /**
   * Takes an already-resolved value, so a caller can set this one field without going through any
   * provider.
   */
  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.database")
  public static void injectDatabase(RsvApplication instance, RsvDatabase database) {
    instance.database = database;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.logUtil")
  public static void injectLogUtil(RsvApplication instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.parametersRepository")
  public static void injectParametersRepository(RsvApplication instance,
      ParametersRepository parametersRepository) {
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.prefsManager")
  public static void injectPrefsManager(RsvApplication instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.protocolsRepository")
  public static void injectProtocolsRepository(RsvApplication instance,
      ProtocolsRepository protocolsRepository) {
    instance.protocolsRepository = protocolsRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.pushRegistrationManager")
  public static void injectPushRegistrationManager(RsvApplication instance,
      PushRegistrationManager pushRegistrationManager) {
    instance.pushRegistrationManager = pushRegistrationManager;
  }

  /**
   * The field named repository receives the GeneralRepository.
   */
  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.repository")
  public static void injectRepository(RsvApplication instance, GeneralRepository repository) {
    instance.repository = repository;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.retryCoordinator")
  public static void injectRetryCoordinator(RsvApplication instance,
      RetryCoordinator retryCoordinator) {
    instance.retryCoordinator = retryCoordinator;
  }

  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.updateManager")
  public static void injectUpdateManager(RsvApplication instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  /**
   * This is the last setter, but the order of setters here has no effect; only the call order in
   * injectMembers decides the sequence.
   */
  @InjectedFieldSignature("com.zaltanor.app.RsvApplication.widgetVpnStateObserver")
  public static void injectWidgetVpnStateObserver(RsvApplication instance,
      WidgetVpnStateObserver widgetVpnStateObserver) {
    instance.widgetVpnStateObserver = widgetVpnStateObserver;
  }
}
