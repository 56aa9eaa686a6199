/*
 * Copies six dependencies into the fields of a WidgetActionReceiver that has already been
 * constructed. create stores one Dagger provider per dependency. injectMembers then asks each
 * provider for a value and passes it to the matching public static setter, which assigns the
 * receiver's field directly. The setters do no checks and can also be called one at a time, so the
 * object is complete only after all six have run.
 */
package com.zaltanor.app.view.widget;

import com.zaltanor.app.domain.ConnectVpnUseCase;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.domain.RestartVpnUseCase;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.LogUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Building the injector creates none of the six dependencies; the providers are read only inside
 * injectMembers.
 */
@QualifierMetadata
@DaggerGenerated
public final class WidgetActionReceiver_MembersInjector implements MembersInjector<WidgetActionReceiver> {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ConnectVpnUseCase> connectVpnUseCaseProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<RestartVpnUseCase> restartVpnUseCaseProvider;

  private final Provider<LogUtil> logUtilProvider;

  /**
   * Private, so instances come only from create; the six providers are stored as passed and are
   * never replaced.
   */
  private WidgetActionReceiver_MembersInjector(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<RestartVpnUseCase> restartVpnUseCaseProvider, Provider<LogUtil> logUtilProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.connectVpnUseCaseProvider = connectVpnUseCaseProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.restartVpnUseCaseProvider = restartVpnUseCaseProvider;
    this.logUtilProvider = logUtilProvider;
  }

  /**
   * Returns a new injector on every call and holds the providers without calling them.
   */
  public static MembersInjector<WidgetActionReceiver> create(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<RestartVpnUseCase> restartVpnUseCaseProvider, Provider<LogUtil> logUtilProvider) {
    return new WidgetActionReceiver_MembersInjector(locationsRepositoryProvider, parametersRepositoryProvider, connectVpnUseCaseProvider, disconnectVpnUseCaseProvider, restartVpnUseCaseProvider, logUtilProvider);
  }

  /**
   * Fields are filled in a fixed order, from the locations repository first to the log utility
   * last. If a provider throws, the fields before it stay set and the rest keep their old values.
   * Calling this again reads every provider again and overwrites all six fields.
   */
  @Override
  public void injectMembers(WidgetActionReceiver instance) {
    injectLocationsRepository(instance, locationsRepositoryProvider.get());
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectConnectVpnUseCase(instance, connectVpnUseCaseProvider.get());
    injectDisconnectVpnUseCase(instance, disconnectVpnUseCaseProvider.get());
    injectRestartVpnUseCase(instance, restartVpnUseCaseProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
  }

  /**
   * Writes the field directly, so the target field cannot be private; the annotation string names
   * that field for Dagger.
   */
  @InjectedFieldSignature("com.zaltanor.app.view.widget.WidgetActionReceiver.connectVpnUseCase")
  public static void injectConnectVpnUseCase(WidgetActionReceiver instance,
      ConnectVpnUseCase connectVpnUseCase) {
    instance.connectVpnUseCase = connectVpnUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.WidgetActionReceiver.disconnectVpnUseCase")
  public static void injectDisconnectVpnUseCase(WidgetActionReceiver instance,
      DisconnectVpnUseCase disconnectVpnUseCase) {
    instance.disconnectVpnUseCase = disconnectVpnUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.WidgetActionReceiver.locationsRepository")
  public static void injectLocationsRepository(WidgetActionReceiver instance,
      LocationsRepository locationsRepository) {
    instance.locationsRepository = locationsRepository;
  }

  /**
   * Assigns directly like the other setters, so a null argument is not rejected and is simply
   * stored.
   */
  @InjectedFieldSignature("com.zaltanor.app.view.widget.WidgetActionReceiver.logUtil")
  public static void injectLogUtil(WidgetActionReceiver instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.WidgetActionReceiver.parametersRepository")
  public static void injectParametersRepository(WidgetActionReceiver instance,
      ParametersRepository parametersRepository) {
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.WidgetActionReceiver.restartVpnUseCase")
  public static void injectRestartVpnUseCase(WidgetActionReceiver instance,
      RestartVpnUseCase restartVpnUseCase) {
    instance.restartVpnUseCase = restartVpnUseCase;
  }
}
