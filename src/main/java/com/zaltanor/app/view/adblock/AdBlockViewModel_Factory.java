/*
 * Builds AdBlockViewModel instances. Each get() pulls one value from each of nine providers,
 * passes four of them (ResourceManager, HapticManager, InAppNotificationManager,
 * ConnectionCheckUtil) to the constructor through newInstance, then hands the other five to
 * BaseScreenViewModel_MembersInjector helpers on the new object. The providers are fixed once by
 * create() and reused by every get(). Member hand-off always follows construction, and its five
 * steps match AdBlockViewModel_MembersInjector.injectMembers, so both must change together.
 */
package com.zaltanor.app.view.adblock;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.service.ConnectionCheckUtil;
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
    "rawtypes"
})
public final class AdBlockViewModel_Factory implements Factory<AdBlockViewModel> {
  // The first four providers feed the constructor in this order; the last five feed only the
  // member-injection steps.
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Reachable only through create(); it stores the nine providers without calling them, so no
  // dependency is resolved until get() runs.
  private AdBlockViewModel_Factory(Provider<ResourceManager> resourceManagerProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public AdBlockViewModel get() {
    // Argument order must match newInstance: ResourceManager, HapticManager,
    // InAppNotificationManager, ConnectionCheckUtil. Each call builds a new AdBlockViewModel and
    // asks all four providers again.
    AdBlockViewModel instance = newInstance(resourceManagerProvider.get(), hapticManagerProvider.get(), inAppNotificationManagerProvider.get(), connectionCheckUtilProvider.get());
    // Runs only after the constructor returns, so AdBlockViewModel's constructor cannot rely on
    // any of the five values passed from here on.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  // Each parameter type appears once, so passing providers in the wrong order fails to compile
  // rather than wiring the wrong dependency.
  public static AdBlockViewModel_Factory create(Provider<ResourceManager> resourceManagerProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new AdBlockViewModel_Factory(resourceManagerProvider, hapticManagerProvider, inAppNotificationManagerProvider, connectionCheckUtilProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Takes already-resolved values and does no member injection, so an object made here has not
  // been passed the five values that get() hands over afterwards.
  public static AdBlockViewModel newInstance(ResourceManager resourceManager,
      HapticManager hapticManager, InAppNotificationManager inAppNotificationManager,
      ConnectionCheckUtil connectionCheckUtil) {
    return new AdBlockViewModel(resourceManager, hapticManager, inAppNotificationManager, connectionCheckUtil);
  }
}
