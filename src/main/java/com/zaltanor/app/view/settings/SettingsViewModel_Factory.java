/*
 * Builds SettingsViewModel objects in two stages. The static create stores twelve providers, and
 * each get() draws seven of them into the constructor through newInstance. It then hands the last
 * five to BaseScreenViewModel_MembersInjector for the base-screen members. Nothing is resolved
 * when the factory is made, and every get() returns a newly constructed view model. This follows
 * the same construct-then-inject order as the TV settings factory, but with a shorter constructor
 * list.
 */
package com.zaltanor.app.view.settings;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.PackageRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The first seven providers, down to the ThemeManager one, are the constructor inputs, in the
   * order newInstance takes them.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PackageRepository> packageRepositoryProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * Navigator and the four providers after it are never passed to the constructor. They are used
   * only for member injection once the object exists.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private and reached only through create. It keeps the twelve providers without resolving or
   * null-checking them, so a bad provider shows up only later, in get().
   */
  private SettingsViewModel_Factory(Provider<ResourceManager> resourceManagerProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.packageRepositoryProvider = packageRepositoryProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * Each call resolves all twelve providers once. An exception from any of them ends the call
   * without returning the partly built object.
   */
  @Override
  public SettingsViewModel get() {
    // Arguments are evaluated left to right, so the seven constructor dependencies are requested
    // before the constructor body runs. The five injected members are not yet available inside
    // that body.
    SettingsViewModel instance = newInstance(resourceManagerProvider.get(), packageRepositoryProvider.get(), hapticManagerProvider.get(), updateManagerProvider.get(), inAppNotificationManagerProvider.get(), parametersRepositoryProvider.get(), themeManagerProvider.get());
    // Injection order is navigator, event bus, log util, prefs manager, domain masker, each routed
    // through the base-screen helper.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  /**
   * Builds a new factory on each call with the twelve providers in constructor order: the seven
   * constructor inputs, then the five member inputs.
   */
  public static SettingsViewModel_Factory create(Provider<ResourceManager> resourceManagerProvider,
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<HapticManager> hapticManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new SettingsViewModel_Factory(resourceManagerProvider, packageRepositoryProvider, hapticManagerProvider, updateManagerProvider, inAppNotificationManagerProvider, parametersRepositoryProvider, themeManagerProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  /**
   * Constructs directly from concrete values with no member injection. A caller using only this
   * must inject the five base members itself, for example through
   * SettingsViewModel_MembersInjector.
   */
  public static SettingsViewModel newInstance(ResourceManager resourceManager,
      PackageRepository packageRepository, HapticManager hapticManager,
      UpdateManager updateManager, InAppNotificationManager inAppNotificationManager,
      ParametersRepository parametersRepository, ThemeManager themeManager) {
    return new SettingsViewModel(resourceManager, packageRepository, hapticManager, updateManager, inAppNotificationManager, parametersRepository, themeManager);
  }
}
