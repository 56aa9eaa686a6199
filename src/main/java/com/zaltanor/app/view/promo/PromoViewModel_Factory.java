/*
 * Builds a new PromoViewModel each time get() is called, using eleven stored providers. get()
 * resolves six dependencies and passes them to the constructor through newInstance. It then hands
 * the new object to BaseScreenViewModel_MembersInjector, which sets five members used by screen
 * view models: navigator, event bus, logger, preferences and domain masker. The constructor is
 * private, so create is the public way to get a factory. The factory holds only providers, so
 * every get() call builds a separate view model, and newInstance on its own leaves those five
 * members unset.
 */
package com.zaltanor.app.view.promo;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.SubscriptionFormatter;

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
public final class PromoViewModel_Factory implements Factory<PromoViewModel> {
  // This provider and the five after it supply the PromoViewModel constructor, in the order
  // newInstance takes its parameters.
  private final Provider<GeneralRepository> repositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<HapticManager> hapticManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<SubscriptionFormatter> subscriptionFormatterProvider;

  // This provider and the four after it are not constructor arguments; get() uses them to set
  // base-class members after the object exists.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Only stores the providers and resolves none of them, so no dependency is created until get()
  // runs.
  private PromoViewModel_Factory(Provider<GeneralRepository> repositoryProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<SubscriptionFormatter> subscriptionFormatterProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.hapticManagerProvider = hapticManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.subscriptionFormatterProvider = subscriptionFormatterProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public PromoViewModel get() {
    // Java evaluates these six provider calls left to right before the constructor runs. One get()
    // call makes eleven lookups in total: six here and five in the injection steps below.
    PromoViewModel instance = newInstance(repositoryProvider.get(), resourceManagerProvider.get(), hapticManagerProvider.get(), inAppNotificationManagerProvider.get(), parametersRepositoryProvider.get(), subscriptionFormatterProvider.get());
    // Injection runs only after the constructor returns, so PromoViewModel's constructor cannot
    // rely on these five members being set. The sequence matches
    // PromoViewModel_MembersInjector.injectMembers.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    return instance;
  }

  // Wraps the given providers as they are, without checking them, so a null provider only fails
  // with a NullPointerException when get() calls it.
  public static PromoViewModel_Factory create(Provider<GeneralRepository> repositoryProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<HapticManager> hapticManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<SubscriptionFormatter> subscriptionFormatterProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new PromoViewModel_Factory(repositoryProvider, resourceManagerProvider, hapticManagerProvider, inAppNotificationManagerProvider, parametersRepositoryProvider, subscriptionFormatterProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Builds the view model from objects that are already resolved and skips the five base members.
  // A caller that uses this instead of get() must inject those members separately, for example
  // with PromoViewModel_MembersInjector.
  public static PromoViewModel newInstance(GeneralRepository repository,
      ResourceManager resourceManager, HapticManager hapticManager,
      InAppNotificationManager inAppNotificationManager, ParametersRepository parametersRepository,
      SubscriptionFormatter subscriptionFormatter) {
    return new PromoViewModel(repository, resourceManager, hapticManager, inAppNotificationManager, parametersRepository, subscriptionFormatter);
  }
}
