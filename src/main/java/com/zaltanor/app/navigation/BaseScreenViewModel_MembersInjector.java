/*
 * Writes five dependencies into a BaseScreenViewModel of any Intent and State types. create stores
 * one Dagger provider per dependency. injectMembers pulls a value from each provider and passes it
 * to a matching static setter that assigns the view model's field. The type parameters are carried
 * only so the injector matches the generic view model type. No setter reads or depends on them.
 */
package com.zaltanor.app.navigation;

import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BaseScreenViewModel_MembersInjector<Intent, State> implements MembersInjector<BaseScreenViewModel<Intent, State>> {
  // Each provider is queried once per injectMembers call, so a view model receives whatever
  // instance the provider yields at that moment.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // The constructor is private, so instances come only from create.
  private BaseScreenViewModel_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  // Fields are assigned in order: navigator, globalEventBus, logUtil, prefsManager, domainMasker.
  // A provider that throws leaves the earlier fields set and the later ones still unset.
  @Override
  public void injectMembers(BaseScreenViewModel<Intent, State> instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectGlobalEventBus(instance, globalEventBusProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectDomainMasker(instance, domainMaskerProvider.get());
  }

  // The caller fixes Intent and State, and the injector is returned typed for that same
  // BaseScreenViewModel<Intent, State>.
  public static <Intent, State> MembersInjector<BaseScreenViewModel<Intent, State>> create(
      Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new BaseScreenViewModel_MembersInjector<Intent, State>(navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // The target field is named in the annotation and written directly, so it cannot be private to
  // BaseScreenViewModel.
  @InjectedFieldSignature("com.zaltanor.app.navigation.BaseScreenViewModel.navigator")
  public static <Intent, State> void injectNavigator(BaseScreenViewModel<Intent, State> instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zaltanor.app.navigation.BaseScreenViewModel.globalEventBus")
  public static <Intent, State> void injectGlobalEventBus(
      BaseScreenViewModel<Intent, State> instance, GlobalEventBus globalEventBus) {
    instance.globalEventBus = globalEventBus;
  }

  @InjectedFieldSignature("com.zaltanor.app.navigation.BaseScreenViewModel.logUtil")
  public static <Intent, State> void injectLogUtil(BaseScreenViewModel<Intent, State> instance,
      LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  @InjectedFieldSignature("com.zaltanor.app.navigation.BaseScreenViewModel.prefsManager")
  public static <Intent, State> void injectPrefsManager(
      BaseScreenViewModel<Intent, State> instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  // This is the last field assigned by injectMembers.
  @InjectedFieldSignature("com.zaltanor.app.navigation.BaseScreenViewModel.domainMasker")
  public static <Intent, State> void injectDomainMasker(
      BaseScreenViewModel<Intent, State> instance, DomainMasker domainMasker) {
    instance.domainMasker = domainMasker;
  }
}
