/*
 * Builds SharingViewModel objects for the dependency graph from twelve providers held in fields.
 * create stores the providers. Each get call draws one value from every provider, passes the first
 * seven to the constructor through newInstance, and then hands the remaining five to the static
 * setters of BaseScreenViewModel_MembersInjector. The factory keeps no built object, so every get
 * returns a new view model; whether the dependencies inside it are shared or fresh depends only on
 * what each provider returns.
 */
package com.zaltanor.app.view.sharing;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.NetworkUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharingViewModel_Factory implements Factory<SharingViewModel> {
  /**
   * The first seven providers feed the constructor, in the order newInstance takes them; the last
   * five are used only for member injection after construction.
   */
  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<NetworkUtil> networkUtilProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private, so instances come only from create. Providers are stored as given with no null check,
   * so a null provider shows up as a NullPointerException only when get first calls it.
   */
  private SharingViewModel_Factory(Provider<GeneralRepository> repositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<NetworkUtil> networkUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.networkUtilProvider = networkUtilProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public SharingViewModel get() {
    // Each provider's get runs once per call, and Java evaluates the arguments left to right, so
    // all seven constructor dependencies are fetched, in the listed order, before any member is
    // injected.
    SharingViewModel instance = newInstance(repositoryProvider.get(), parametersRepositoryProvider.get(), resourceManagerProvider.get(), hapticManagerProvider.get(), inAppNotificationManagerProvider.get(), networkUtilProvider.get(), connectionCheckUtilProvider.get());
    // These setters need the finished instance, so they must come after newInstance. It follows
    // that code running inside the SharingViewModel constructor, or its base constructor, sees
    // these five members before they are injected and cannot rely on them.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on every call; nothing is cached between calls, and the providers are
   * passed positionally to the private constructor.
   */
  public static SharingViewModel_Factory create(
      Provider<GeneralRepository> repositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<NetworkUtil> networkUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new SharingViewModel_Factory(repositoryProvider, parametersRepositoryProvider, resourceManagerProvider, hapticManagerProvider, inAppNotificationManagerProvider, networkUtilProvider, connectionCheckUtilProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Runs the constructor alone, so an object built here has none of the five base members that get
   * injects. A caller that bypasses get must set them itself, for example through
   * SharingViewModel_MembersInjector.
   */
  public static SharingViewModel newInstance(GeneralRepository repository,
      ParametersRepository parametersRepository, ResourceManager resourceManager,
      HapticManager hapticManager, InAppNotificationManager inAppNotificationManager,
      NetworkUtil networkUtil, ConnectionCheckUtil connectionCheckUtil) {
    return new SharingViewModel(repository, parametersRepository, resourceManager, hapticManager, inAppNotificationManager, networkUtil, connectionCheckUtil);
  }
}
