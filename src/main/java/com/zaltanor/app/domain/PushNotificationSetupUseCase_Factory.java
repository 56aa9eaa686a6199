/*
 * Supplies PushNotificationSetupUseCase objects to Dagger from five providers: the push, general
 * and auth repositories, Crashlytics and LogUtil. create only stores the providers. get() resolves
 * all five in that fixed order and hands the values to newInstance, which runs the use case's
 * constructor. No instance is kept between calls.
 */
package com.zaltanor.app.domain;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.PushNotificationRepository;
import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty: the use case has no scope, and none of its five
 * dependencies is qualified.
 */
@ScopeMetadata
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
public final class PushNotificationSetupUseCase_Factory implements Factory<PushNotificationSetupUseCase> {
  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  private final Provider<GeneralRepository> generalRepositoryProvider;

  // Crashlytics is injected like any other dependency, so tests or wiring code can hand in their
  // own FirebaseCrashlytics provider.
  private final Provider<FirebaseCrashlytics> crashlyticsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private PushNotificationSetupUseCase_Factory(
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LogUtil> logUtilProvider) {
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
  }

  // Because the binding is unscoped and nothing is cached here, each call yields a fresh use case
  // with freshly resolved dependencies.
  @Override
  public PushNotificationSetupUseCase get() {
    return newInstance(pushNotificationRepositoryProvider.get(), generalRepositoryProvider.get(), crashlyticsProvider.get(), authRepositoryProvider.get(), logUtilProvider.get());
  }

  // Only captures the providers; no dependency is touched until get() runs.
  public static PushNotificationSetupUseCase_Factory create(
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LogUtil> logUtilProvider) {
    return new PushNotificationSetupUseCase_Factory(pushNotificationRepositoryProvider, generalRepositoryProvider, crashlyticsProvider, authRepositoryProvider, logUtilProvider);
  }

  // Lets callers that already hold the five dependencies build the use case directly; the argument
  // order mirrors the constructor's.
  public static PushNotificationSetupUseCase newInstance(
      PushNotificationRepository pushNotificationRepository,
      GeneralRepository generalRepository, FirebaseCrashlytics crashlytics,
      AuthRepository authRepository, LogUtil logUtil) {
    return new PushNotificationSetupUseCase(pushNotificationRepository, generalRepository, crashlytics, authRepository, logUtil);
  }
}
