/*
 * Writes four dependencies into an RSVFirebaseMessagingService. create stores one Dagger provider
 * per dependency. injectMembers asks each provider for a value at call time and passes it to a
 * static setter that assigns the service's field directly. The static setters can also be called
 * on their own with values already in hand, with no providers involved.
 */
package com.zaltanor.app.fcm;

import com.zaltanor.app.domain.PushMessageHandler;
import com.zaltanor.app.network.repository.AuthRepository;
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
public final class RSVFirebaseMessagingService_MembersInjector implements MembersInjector<RSVFirebaseMessagingService> {
  // The providers are only read inside injectMembers. Each injection therefore gets whatever the
  // provider returns at that moment, not a value captured at construction.
  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  // The constructor is private, so instances come only from create.
  private RSVFirebaseMessagingService_MembersInjector(
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<LogUtil> logUtilProvider) {
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.logUtilProvider = logUtilProvider;
  }

  // Fields are set in a fixed order: pushMessageHandler, authRepository, prefsManager, logUtil. If
  // one provider's get throws, the fields assigned before it stay set and the ones after it stay
  // untouched.
  @Override
  public void injectMembers(RSVFirebaseMessagingService instance) {
    injectPushMessageHandler(instance, pushMessageHandlerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
  }

  public static MembersInjector<RSVFirebaseMessagingService> create(
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<LogUtil> logUtilProvider) {
    return new RSVFirebaseMessagingService_MembersInjector(pushMessageHandlerProvider, authRepositoryProvider, prefsManagerProvider, logUtilProvider);
  }

  // The annotation records the exact target field. The setter writes that field directly, so the
  // field must stay accessible from this package.
  @InjectedFieldSignature("com.zaltanor.app.fcm.RSVFirebaseMessagingService.pushMessageHandler")
  public static void injectPushMessageHandler(RSVFirebaseMessagingService instance,
      PushMessageHandler pushMessageHandler) {
    instance.pushMessageHandler = pushMessageHandler;
  }

  @InjectedFieldSignature("com.zaltanor.app.fcm.RSVFirebaseMessagingService.authRepository")
  public static void injectAuthRepository(RSVFirebaseMessagingService instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.fcm.RSVFirebaseMessagingService.prefsManager")
  public static void injectPrefsManager(RSVFirebaseMessagingService instance,
      PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  @InjectedFieldSignature("com.zaltanor.app.fcm.RSVFirebaseMessagingService.logUtil")
  public static void injectLogUtil(RSVFirebaseMessagingService instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }
}
