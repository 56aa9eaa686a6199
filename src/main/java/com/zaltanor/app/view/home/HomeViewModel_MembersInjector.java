/*
 * Sets the five base-class members of an existing HomeViewModel: navigator, global event bus, log
 * util, prefs manager and domain masker. The providers are stored by create() and read only when
 * injectMembers runs, with one get() per member per call. The steps and their order match the end
 * of HomeViewModel_Factory.get, so an object built with HomeViewModel_Factory.newInstance can be
 * completed here.
 */
package com.zaltanor.app.view.home;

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
public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  /**
   * Private, and it only stores the providers, so nothing is resolved until injectMembers is
   * called.
   */
  private HomeViewModel_MembersInjector(Provider<Navigator> navigatorProvider,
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
   * The instance must already be constructed. Each call asks every provider again, so injecting
   * the same object twice fetches a second round of values.
   */
  @Override
  public void injectMembers(HomeViewModel instance) {
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
  }

  /**
   * Returns the injector typed as MembersInjector<HomeViewModel>. The argument order must match
   * the private constructor exactly.
   */
  public static MembersInjector<HomeViewModel> create(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new HomeViewModel_MembersInjector(navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }
}
