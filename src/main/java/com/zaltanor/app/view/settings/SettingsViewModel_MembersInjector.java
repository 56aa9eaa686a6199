/*
 * Supplies the five base-screen members to a SettingsViewModel that already exists. create
 * captures five providers, and injectMembers asks each one for a value on every call. It forwards
 * each value to the corresponding BaseScreenViewModel_MembersInjector method, covering the same
 * members that SettingsViewModel_Factory sets after construction.
 */
package com.zaltanor.app.view.settings;

import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private, so create is the only way to build one. Nothing is resolved or validated at this
   * point.
   */
  private SettingsViewModel_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  /**
   * The order is fixed, with navigator first and domain masker last. A provider that throws stops
   * the sequence, and the later members are not set by this call.
   */
  @Override
  public void injectMembers(SettingsViewModel instance) {
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
  }

  /**
   * Each call returns a new injector typed as the MembersInjector interface. The providers are not
   * called until injectMembers runs.
   */
  public static MembersInjector<SettingsViewModel> create(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new SettingsViewModel_MembersInjector(navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }
}
