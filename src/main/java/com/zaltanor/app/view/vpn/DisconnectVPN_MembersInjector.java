/*
 * Fills the two injectable fields of a DisconnectVPN instance, its DisconnectVpnUseCase and
 * LogUtil, from providers held by this injector. A caller builds one through create and then calls
 * injectMembers, which asks each provider for a value on every call and hands it to a static
 * setter. The setters can also be called on their own to assign one field without going through
 * providers.
 */
package com.zaltanor.app.view.vpn;

import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.util.LogUtil;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DisconnectVPN_MembersInjector implements MembersInjector<DisconnectVPN> {
  // Queried once per injectMembers call, not at construction, so whether the target gets a shared
  // or a fresh object depends on how the provider was built.
  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<LogUtil> logUtilProvider;

  // Private, so create is the only way to get an instance.
  private DisconnectVPN_MembersInjector(Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider) {
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public void injectMembers(DisconnectVPN instance) {
    // The use case is assigned before the logger; if its provider throws, the logger field is left
    // unchanged.
    injectDisconnectVpnUseCase(instance, disconnectVpnUseCaseProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
  }

  public static MembersInjector<DisconnectVPN> create(
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider) {
    return new DisconnectVPN_MembersInjector(disconnectVpnUseCaseProvider, logUtilProvider);
  }

  @InjectedFieldSignature("com.zaltanor.app.view.vpn.DisconnectVPN.disconnectVpnUseCase")
  public static void injectDisconnectVpnUseCase(DisconnectVPN instance,
      DisconnectVpnUseCase disconnectVpnUseCase) {
    // Plain assignment with no null check, so a null argument clears the field.
    instance.disconnectVpnUseCase = disconnectVpnUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.vpn.DisconnectVPN.logUtil")
  public static void injectLogUtil(DisconnectVPN instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }
}
