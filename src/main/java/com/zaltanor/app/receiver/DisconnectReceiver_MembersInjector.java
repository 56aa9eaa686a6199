/*
 * Fills the three injected fields of a DisconnectReceiver: the disconnect use case, the logger,
 * and a coroutine scope qualified as ApplicationScope. injectMembers resolves each provider and
 * hands the value to a matching static setter, which can also be called on its own with a ready
 * value. Fields are assigned after the receiver is constructed, so the receiver cannot use them
 * until injection has run.
 */
package com.zaltanor.app.receiver;

import com.zaltanor.app.di.ApplicationScope;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.util.LogUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * Records that one injected value carries the ApplicationScope qualifier, so the scope must come
 * from a binding marked with that qualifier.
 */
@QualifierMetadata("com.zaltanor.app.di.ApplicationScope")
@DaggerGenerated
public final class DisconnectReceiver_MembersInjector implements MembersInjector<DisconnectReceiver> {
  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private DisconnectReceiver_MembersInjector(
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider, Provider<CoroutineScope> appScopeProvider) {
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.logUtilProvider = logUtilProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public void injectMembers(DisconnectReceiver instance) {
    injectDisconnectVpnUseCase(instance, disconnectVpnUseCaseProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
    // Fields are written in the order the providers are listed, so if a provider throws, the
    // fields after it stay unset.
    injectAppScope(instance, appScopeProvider.get());
  }

  public static MembersInjector<DisconnectReceiver> create(
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider, Provider<CoroutineScope> appScopeProvider) {
    return new DisconnectReceiver_MembersInjector(disconnectVpnUseCaseProvider, logUtilProvider, appScopeProvider);
  }

  @InjectedFieldSignature("com.zaltanor.app.receiver.DisconnectReceiver.disconnectVpnUseCase")
  public static void injectDisconnectVpnUseCase(DisconnectReceiver instance,
      DisconnectVpnUseCase disconnectVpnUseCase) {
    // The setter assigns the field directly from outside the class, which requires the field to be
    // non-private and visible in this package.
    instance.disconnectVpnUseCase = disconnectVpnUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.app.receiver.DisconnectReceiver.logUtil")
  public static void injectLogUtil(DisconnectReceiver instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  @InjectedFieldSignature("com.zaltanor.app.receiver.DisconnectReceiver.appScope")
  @ApplicationScope
  public static void injectAppScope(DisconnectReceiver instance, CoroutineScope appScope) {
    // The qualifier on this method repeats the field's ApplicationScope; the scope value is stored
    // without any wrapping.
    instance.appScope = appScope;
  }
}
