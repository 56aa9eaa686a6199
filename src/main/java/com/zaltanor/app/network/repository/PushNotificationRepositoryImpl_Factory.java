/*
 * Supplies PushNotificationRepositoryImpl to Dagger by resolving three providers, for Firebase
 * Messaging, the logger and preferences, and passing their values in that order through
 * newInstance to the constructor. The factory holds only the providers and never a built
 * repository, so whether one is shared depends on what wraps the factory.
 */
package com.zaltanor.app.network.repository;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope value is given, so the binding is unscoped and each get constructs another repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PushNotificationRepositoryImpl_Factory implements Factory<PushNotificationRepositoryImpl> {
  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private PushNotificationRepositoryImpl_Factory(
      Provider<FirebaseMessaging> firebaseMessagingProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public PushNotificationRepositoryImpl get() {
    // The providers resolve left to right, in constructor argument order, so one that throws stops
    // construction before later providers or the constructor run.
    return newInstance(firebaseMessagingProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  public static PushNotificationRepositoryImpl_Factory create(
      Provider<FirebaseMessaging> firebaseMessagingProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new PushNotificationRepositoryImpl_Factory(firebaseMessagingProvider, logUtilProvider, prefsManagerProvider);
  }

  public static PushNotificationRepositoryImpl newInstance(FirebaseMessaging firebaseMessaging,
      LogUtil logUtil, PrefsManager prefsManager) {
    return new PushNotificationRepositoryImpl(firebaseMessaging, logUtil, prefsManager);
  }
}
