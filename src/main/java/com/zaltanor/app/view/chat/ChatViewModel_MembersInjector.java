/*
 * Sets the five members that ChatViewModel receives through BaseScreenViewModel_MembersInjector on
 * an object that has already been constructed. create() wraps five providers. Each injectMembers
 * call asks every provider once and hands the result to the matching static setter, in the same
 * order that ChatViewModel_Factory.get() uses.
 */
package com.zaltanor.app.view.chat;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatViewModel_MembersInjector implements MembersInjector<ChatViewModel> {
  // Consulted on every injectMembers call and never when the injector is built.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Private, so create() is the only entry point; providers are stored without checks.
  private ChatViewModel_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  public static MembersInjector<ChatViewModel> create(Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new ChatViewModel_MembersInjector(navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  @Override
  public void injectMembers(ChatViewModel instance) {
    // The set and order of members mirror ChatViewModel_Factory.get(), and both must change
    // together when the base view model gains or loses an injected member.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
  }
}
