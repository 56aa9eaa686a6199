/*
 * Builds DeveloperViewModel instances from one provider per dependency. get() resolves the
 * notification manager and resource manager for the constructor through newInstance. It then sets
 * five base members through the static setters of BaseScreenViewModel_MembersInjector. create() is
 * the only way to obtain the factory. newInstance builds a view model from the two constructor
 * arguments alone and leaves the five members unset.
 */
package com.zaltanor.app.view.devmode;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeveloperViewModel_Factory implements Factory<DeveloperViewModel> {
  // None of these providers is called when the factory is built; each is asked once per get()
  // call.
  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Private, so factories come only from create(); the providers are stored as given.
  private DeveloperViewModel_Factory(
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public DeveloperViewModel get() {
    // Constructor dependencies come first, in the order inAppNotificationManager, resourceManager.
    DeveloperViewModel instance = newInstance(inAppNotificationManagerProvider.get(), resourceManagerProvider.get());
    // These members are set only after the constructor returns, so DeveloperViewModel's
    // constructor cannot rely on them. The five calls repeat
    // DeveloperViewModel_MembersInjector.injectMembers, so both must change together.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  // Wraps the seven providers without resolving any of them.
  public static DeveloperViewModel_Factory create(
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new DeveloperViewModel_Factory(inAppNotificationManagerProvider, resourceManagerProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Constructor only; the five base members stay unset until they are injected separately.
  public static DeveloperViewModel newInstance(
      InAppNotificationManager inAppNotificationManager, ResourceManager resourceManager) {
    return new DeveloperViewModel(inAppNotificationManager, resourceManager);
  }
}
