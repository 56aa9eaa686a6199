/*
 * Fills the five injectable fields of a PackageReceiver from Dagger providers. create wraps the
 * providers, and injectMembers pulls one value from each and hands it to a static setter that
 * writes the matching field. The fields are set in a fixed order: parameters repository, connect
 * use case, prefs manager, restart use case, then log util. A provider that throws leaves every
 * later field unset. Each static setter can also be called alone to assign one field without
 * resolving the other providers.
 */
package com.zaltanor.app.util;

import com.zaltanor.app.domain.ConnectVpnUseCase;
import com.zaltanor.app.domain.RestartVpnUseCase;
import com.zaltanor.app.network.repository.ParametersRepository;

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
public final class PackageReceiver_MembersInjector implements MembersInjector<PackageReceiver> {
  // Providers are stored, not their values, and are resolved again on every injectMembers call.
  // Whether a receiver gets a shared instance or a new one therefore depends on each provider, not
  // on this class.
  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ConnectVpnUseCase> connectVpnUseCaseProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<RestartVpnUseCase> restartVpnUseCaseProvider;

  private final Provider<LogUtil> logUtilProvider;

  // Private, so instances come only from create, which takes the same five providers in the same
  // order.
  private PackageReceiver_MembersInjector(Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<RestartVpnUseCase> restartVpnUseCaseProvider, Provider<LogUtil> logUtilProvider) {
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.connectVpnUseCaseProvider = connectVpnUseCaseProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.restartVpnUseCaseProvider = restartVpnUseCaseProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public void injectMembers(PackageReceiver instance) {
    // Each get() runs just before its setter, and nothing here checks for null, so a null returned
    // by a provider is written into the field as is.
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectConnectVpnUseCase(instance, connectVpnUseCaseProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectRestartVpnUseCase(instance, restartVpnUseCaseProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
  }

  public static MembersInjector<PackageReceiver> create(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ConnectVpnUseCase> connectVpnUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<RestartVpnUseCase> restartVpnUseCaseProvider, Provider<LogUtil> logUtilProvider) {
    return new PackageReceiver_MembersInjector(parametersRepositoryProvider, connectVpnUseCaseProvider, prefsManagerProvider, restartVpnUseCaseProvider, logUtilProvider);
  }

  // Assigns the field directly, so PackageReceiver.connectVpnUseCase must stay visible from this
  // package. The annotation records that field's fully qualified name.
  @InjectedFieldSignature("com.zaltanor.app.util.PackageReceiver.connectVpnUseCase")
  public static void injectConnectVpnUseCase(PackageReceiver instance,
      ConnectVpnUseCase connectVpnUseCase) {
    instance.connectVpnUseCase = connectVpnUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.app.util.PackageReceiver.logUtil")
  public static void injectLogUtil(PackageReceiver instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  // Like the other setters, it overwrites any value already present, so calling it after
  // injectMembers replaces the repository the receiver holds.
  @InjectedFieldSignature("com.zaltanor.app.util.PackageReceiver.parametersRepository")
  public static void injectParametersRepository(PackageReceiver instance,
      ParametersRepository parametersRepository) {
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.util.PackageReceiver.prefsManager")
  public static void injectPrefsManager(PackageReceiver instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  @InjectedFieldSignature("com.zaltanor.app.util.PackageReceiver.restartVpnUseCase")
  public static void injectRestartVpnUseCase(PackageReceiver instance,
      RestartVpnUseCase restartVpnUseCase) {
    instance.restartVpnUseCase = restartVpnUseCase;
  }
}
