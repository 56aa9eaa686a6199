/*
 * Produces RestartVpnUseCase objects from providers of the connect and disconnect use cases and
 * LogUtil. get() resolves all three and passes them to newInstance, which calls the use case's
 * constructor. Nothing is cached, so each call yields a new use case.
 */
package com.zaltanor.app.domain;

import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata: the use case is unscoped and takes unqualified dependencies.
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
public final class RestartVpnUseCase_Factory implements Factory<RestartVpnUseCase> {
  private final Provider<ConnectVpnUseCase> connectVpnUseCaseProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<LogUtil> logUtilProvider;

  private RestartVpnUseCase_Factory(Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider) {
    this.connectVpnUseCaseProvider = connectVpnUseCaseProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.logUtilProvider = logUtilProvider;
  }

  // Resolves connect before disconnect, then LogUtil; a provider that throws stops the build.
  @Override
  public RestartVpnUseCase get() {
    return newInstance(connectVpnUseCaseProvider.get(), disconnectVpnUseCaseProvider.get(), logUtilProvider.get());
  }

  public static RestartVpnUseCase_Factory create(
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider) {
    return new RestartVpnUseCase_Factory(connectVpnUseCaseProvider, disconnectVpnUseCaseProvider, logUtilProvider);
  }

  // Direct construction from ready instances; get() goes through here too.
  public static RestartVpnUseCase newInstance(ConnectVpnUseCase connectVpnUseCase,
      DisconnectVpnUseCase disconnectVpnUseCase, LogUtil logUtil) {
    return new RestartVpnUseCase(connectVpnUseCase, disconnectVpnUseCase, logUtil);
  }
}
