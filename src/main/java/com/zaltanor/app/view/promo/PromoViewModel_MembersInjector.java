/*
 * Sets the five base screen members of a PromoViewModel that already exists: navigator, event bus,
 * logger, preferences and domain masker. create wraps the providers. injectMembers resolves each
 * provider and passes the result to the matching BaseScreenViewModel_MembersInjector method. This
 * is the same sequence PromoViewModel_Factory.get runs after construction, so use this class when
 * the object was built some other way, such as through newInstance.
 */
package com.zaltanor.app.view.promo;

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

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PromoViewModel_MembersInjector implements MembersInjector<PromoViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Private, so instances come only from create. The providers stay unresolved until injectMembers
  // is called.
  private PromoViewModel_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  public static MembersInjector<PromoViewModel> create(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new PromoViewModel_MembersInjector(navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Asks every provider again on each call, so injecting the same instance twice resolves all five
  // dependencies twice. Java evaluates each argument before its inject call, and the five calls
  // run in a fixed order.
  @Override
  public void injectMembers(PromoViewModel instance) {
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
  }
}
