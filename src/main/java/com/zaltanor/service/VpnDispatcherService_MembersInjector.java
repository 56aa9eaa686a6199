/*
 * Sets the six injectable fields of a VpnDispatcherService, all declared on that class itself,
 * from providers captured at construction. injectMembers resolves each provider once per call and
 * assigns the results in a fixed order through public static setters, which can also be called one
 * at a time. The coroutine scope is the one bound under the ApplicationScope qualifier, as both
 * the class metadata and the setter's annotation record.
 */
package com.zaltanor.service;

import com.zaltanor.app.di.ApplicationScope;
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.AdBlockUtil;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata("com.zaltanor.app.di.ApplicationScope")
@DaggerGenerated
public final class VpnDispatcherService_MembersInjector implements MembersInjector<VpnDispatcherService> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<AdBlockUtil> adBlockUtilProvider;

  /**
   * Private, so create is its only caller; it keeps the providers and resolves none of them.
   */
  private VpnDispatcherService_MembersInjector(Provider<CoroutineScope> appScopeProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<AdBlockUtil> adBlockUtilProvider) {
    this.appScopeProvider = appScopeProvider;
    this.determineVpnProtocolUseCaseProvider = determineVpnProtocolUseCaseProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.adBlockUtilProvider = adBlockUtilProvider;
  }

  /**
   * Returns a new injector on each call, and nothing is cached between injectors.
   */
  public static MembersInjector<VpnDispatcherService> create(
      Provider<CoroutineScope> appScopeProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<AdBlockUtil> adBlockUtilProvider) {
    return new VpnDispatcherService_MembersInjector(appScopeProvider, determineVpnProtocolUseCaseProvider, parametersRepositoryProvider, logUtilProvider, prefsManagerProvider, adBlockUtilProvider);
  }

  @Override
  public void injectMembers(VpnDispatcherService instance) {
    // Each get() runs just before its assignment, so a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    injectAppScope(instance, appScopeProvider.get());
    injectDetermineVpnProtocolUseCase(instance, determineVpnProtocolUseCaseProvider.get());
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectAdBlockUtil(instance, adBlockUtilProvider.get());
  }

  /**
   * Repeats the field's ApplicationScope qualifier, which ties this setter to that particular
   * CoroutineScope binding.
   */
  @InjectedFieldSignature("com.zaltanor.service.VpnDispatcherService.appScope")
  @ApplicationScope
  public static void injectAppScope(VpnDispatcherService instance, CoroutineScope appScope) {
    // Direct writes like this one need appScope and the other five fields to be non-private
    // members visible in this package.
    instance.appScope = appScope;
  }

  @InjectedFieldSignature("com.zaltanor.service.VpnDispatcherService.determineVpnProtocolUseCase")
  public static void injectDetermineVpnProtocolUseCase(VpnDispatcherService instance,
      DetermineVpnProtocolUseCase determineVpnProtocolUseCase) {
    instance.determineVpnProtocolUseCase = determineVpnProtocolUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.service.VpnDispatcherService.parametersRepository")
  public static void injectParametersRepository(VpnDispatcherService instance,
      ParametersRepository parametersRepository) {
    // Stores the reference as given, with no null check.
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.service.VpnDispatcherService.logUtil")
  public static void injectLogUtil(VpnDispatcherService instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  @InjectedFieldSignature("com.zaltanor.service.VpnDispatcherService.prefsManager")
  public static void injectPrefsManager(VpnDispatcherService instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  @InjectedFieldSignature("com.zaltanor.service.VpnDispatcherService.adBlockUtil")
  public static void injectAdBlockUtil(VpnDispatcherService instance, AdBlockUtil adBlockUtil) {
    instance.adBlockUtil = adBlockUtil;
  }
}
