/*
 * Builds CleanUpStalePushTokenUseCase objects for Dagger from five dependency providers captured
 * by create(). Each get() resolves every provider at that moment and passes the results, in
 * constructor order, to newInstance, which calls the constructor directly. ScopeMetadata is empty,
 * so the binding is unscoped, and the factory caches nothing, so every get() yields a new use
 * case.
 */
package com.zaltanor.app.domain;

import android.app.Application;

import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.PushNotificationRepository;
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
public final class CleanUpStalePushTokenUseCase_Factory implements Factory<CleanUpStalePushTokenUseCase> {
  /**
   * The factory stores providers rather than values, so each dependency is looked up on every
   * get() and not when the factory is created.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  private final Provider<GeneralRepository> generalRepositoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  private CleanUpStalePushTokenUseCase_Factory(Provider<Application> applicationProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<LogUtil> logUtilProvider) {
    this.applicationProvider = applicationProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public CleanUpStalePushTokenUseCase get() {
    // Java evaluates arguments left to right, so the Application is fetched first and LogUtil
    // last. If any provider throws, the later ones are never asked and no object is built.
    return newInstance(applicationProvider.get(), pushNotificationRepositoryProvider.get(), generalRepositoryProvider.get(), prefsManagerProvider.get(), logUtilProvider.get());
  }

  public static CleanUpStalePushTokenUseCase_Factory create(
      Provider<Application> applicationProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<LogUtil> logUtilProvider) {
    return new CleanUpStalePushTokenUseCase_Factory(applicationProvider, pushNotificationRepositoryProvider, generalRepositoryProvider, prefsManagerProvider, logUtilProvider);
  }

  public static CleanUpStalePushTokenUseCase newInstance(Application application,
      PushNotificationRepository pushNotificationRepository,
      GeneralRepository generalRepository, PrefsManager prefsManager, LogUtil logUtil) {
    // The five parameter types all differ, so a swapped argument fails to compile instead of
    // quietly mixing dependencies.
    return new CleanUpStalePushTokenUseCase(application, pushNotificationRepository, generalRepository, prefsManager, logUtil);
  }
}
