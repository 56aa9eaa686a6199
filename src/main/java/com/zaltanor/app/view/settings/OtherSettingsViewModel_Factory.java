/*
 * Builds OtherSettingsViewModel for Dagger from eight providers. Three feed the constructor
 * through newInstance, and five are set afterwards through BaseScreenViewModel_MembersInjector.
 * The constructor is private, so create is the only way to obtain the factory, and each get call
 * yields a new view model.
 */
package com.zaltanor.app.view.settings;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.GeneralRepository;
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

/**
 * Empty QualifierMetadata means none of the eight dependencies is qualified, unlike the sessions
 * factory whose dispatcher carries one. ScopeMetadata is empty as well, and get builds a new
 * instance each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OtherSettingsViewModel_Factory implements Factory<OtherSettingsViewModel> {
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Stores the providers only; calling none of them keeps factory creation free of dependency
   * resolution.
   */
  private OtherSettingsViewModel_Factory(Provider<ResourceManager> resourceManagerProvider,
      Provider<GeneralRepository> repositoryProvider,
      Provider<HapticManager> hapticManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * Each call resolves all eight providers and returns a new OtherSettingsViewModel.
   */
  @Override
  public OtherSettingsViewModel get() {
    // ResourceManager, GeneralRepository and HapticManager are resolved first, in that order, and
    // passed to the constructor.
    OtherSettingsViewModel instance = newInstance(resourceManagerProvider.get(), repositoryProvider.get(), hapticManagerProvider.get());
    // Base screen dependencies arrive only after the constructor returns, so the
    // OtherSettingsViewModel constructor sees the navigator, event bus, log, prefs and masker
    // unset; the sequence matches OtherSettingsViewModel_MembersInjector.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  /**
   * Forwards the eight providers unchanged to the private constructor; each call gives a separate
   * factory.
   */
  public static OtherSettingsViewModel_Factory create(
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GeneralRepository> repositoryProvider,
      Provider<HapticManager> hapticManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new OtherSettingsViewModel_Factory(resourceManagerProvider, repositoryProvider, hapticManagerProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Constructs the view model from resolved values without the five member injections that get
   * performs afterwards.
   */
  public static OtherSettingsViewModel newInstance(ResourceManager resourceManager,
      GeneralRepository repository, HapticManager hapticManager) {
    return new OtherSettingsViewModel(resourceManager, repository, hapticManager);
  }
}
