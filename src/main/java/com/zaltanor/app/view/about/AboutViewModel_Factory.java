/*
 * Builds AboutViewModel instances on request. Each call to get() pulls one value from each of
 * eight providers, passes three of them to the constructor through newInstance, then hands the
 * other five to BaseScreenViewModel_MembersInjector helpers on the new object. The providers are
 * fixed when create() builds the factory and are reused by every later get(), so all instances
 * draw from the same sources. Construction always comes before the five member hand-offs.
 */
package com.zaltanor.app.view.about;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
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
    "rawtypes"
})
public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  // Three providers feed the constructor; the remaining five feed only the member-injection steps
  // in get().
  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Private, so create() is the only way to obtain a factory; it stores the providers without
  // calling any of them, so nothing is resolved until get() runs.
  private AboutViewModel_Factory(Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GeneralRepository> repositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public AboutViewModel get() {
    // Each call makes a fresh AboutViewModel and asks all three providers again; whether they
    // return shared or new objects is up to each provider.
    AboutViewModel instance = newInstance(inAppNotificationManagerProvider.get(), resourceManagerProvider.get(), repositoryProvider.get());
    // These five steps run only after the constructor has returned, so code in AboutViewModel's
    // constructor cannot count on the values passed here.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  public static AboutViewModel_Factory create(
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GeneralRepository> repositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new AboutViewModel_Factory(inAppNotificationManagerProvider, resourceManagerProvider, repositoryProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Takes already-resolved values and does none of the member injection that get() adds, so an
  // object made here has not been passed those five values.
  public static AboutViewModel newInstance(InAppNotificationManager inAppNotificationManager,
      ResourceManager resourceManager, GeneralRepository repository) {
    return new AboutViewModel(inAppNotificationManager, resourceManager, repository);
  }
}
