/*
 * Builds ChatViewModel instances for the dependency graph from one provider per dependency. get()
 * resolves three providers and passes them to the ChatViewModel constructor through newInstance.
 * It then sets five more values on the new object through the static setters of
 * BaseScreenViewModel_MembersInjector. create() is the only way to obtain the factory, since the
 * constructor is private. newInstance builds a view model with the constructor arguments alone and
 * leaves those five members unset.
 */
package com.zaltanor.app.view.chat;

import com.zaltanor.app.domain.InAppNotificationManager;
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
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  // None of these providers is called when the factory is built; each is asked once per get()
  // call, so whether view models share an instance depends on how each provider is bound.
  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Private, so factories come only from create(); the providers are stored as given, with no null
  // checks.
  private ChatViewModel_Factory(Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<GeneralRepository> repositoryProvider,
      Provider<HapticManager> hapticManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public ChatViewModel get() {
    // Constructor dependencies are resolved first and passed in the order
    // inAppNotificationManager, repository, hapticManager.
    ChatViewModel instance = newInstance(inAppNotificationManagerProvider.get(), repositoryProvider.get(), hapticManagerProvider.get());
    // Member injection starts only after the constructor has returned, so the navigator, event
    // bus, log utility, prefs manager and masker are not yet set while ChatViewModel's constructor
    // runs, and code there cannot use them. These five calls repeat
    // ChatViewModel_MembersInjector.injectMembers, so a member added to or removed from one must
    // be changed in the other too.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  // Wraps the eight providers without calling any of them, so nothing is resolved until get()
  // runs.
  public static ChatViewModel_Factory create(
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<GeneralRepository> repositoryProvider,
      Provider<HapticManager> hapticManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new ChatViewModel_Factory(inAppNotificationManagerProvider, repositoryProvider, hapticManagerProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Calls only the constructor; an object built here lacks the five base members until something
  // such as ChatViewModel_MembersInjector.injectMembers sets them.
  public static ChatViewModel newInstance(InAppNotificationManager inAppNotificationManager,
      GeneralRepository repository, HapticManager hapticManager) {
    return new ChatViewModel(inAppNotificationManager, repository, hapticManager);
  }
}
