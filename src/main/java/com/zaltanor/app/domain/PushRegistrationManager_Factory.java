/*
 * Creates PushRegistrationManager objects for Dagger from four providers. One of them supplies the
 * PushNotificationSetupUseCase that the previous factory builds, so each registration manager
 * receives a use case resolved through that provider at get() time. create stores the providers,
 * get() resolves them in field order, and newInstance calls the manager's constructor with the
 * values.
 */
package com.zaltanor.app.domain;

import com.zaltanor.app.network.repository.PushNotificationRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records a singleton scope and no qualifiers; this class still builds a new manager on every
 * get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PushRegistrationManager_Factory implements Factory<PushRegistrationManager> {
  // Because this provider is only called inside get(), the use case is built when the manager is
  // built, not when the factory is created.
  private final Provider<PushNotificationSetupUseCase> pushNotificationSetupProvider;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private PushRegistrationManager_Factory(
      Provider<PushNotificationSetupUseCase> pushNotificationSetupProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider) {
    this.pushNotificationSetupProvider = pushNotificationSetupProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  // Four lookups per call, in declaration order: setup use case, push repository, LogUtil,
  // PrefsManager.
  @Override
  public PushRegistrationManager get() {
    return newInstance(pushNotificationSetupProvider.get(), pushNotificationRepositoryProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  // Static constructor used by wiring code; no provider is called here.
  public static PushRegistrationManager_Factory create(
      Provider<PushNotificationSetupUseCase> pushNotificationSetupProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new PushRegistrationManager_Factory(pushNotificationSetupProvider, pushNotificationRepositoryProvider, logUtilProvider, prefsManagerProvider);
  }

  // Direct construction path shared with get(), usable without any providers.
  public static PushRegistrationManager newInstance(
      PushNotificationSetupUseCase pushNotificationSetup,
      PushNotificationRepository pushNotificationRepository, LogUtil logUtil,
      PrefsManager prefsManager) {
    return new PushRegistrationManager(pushNotificationSetup, pushNotificationRepository, logUtil, prefsManager);
  }
}
