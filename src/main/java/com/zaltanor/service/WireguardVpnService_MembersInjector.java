/*
 * Injects a WireguardVpnService from ten providers: eight feed fields the service inherits and two
 * feed its own standard and advanced WireGuard delegates. injectMembers resolves each provider
 * once per call, writes the inherited fields through BaseVpnWorkerService_MembersInjector's static
 * setters, then writes the two delegate fields with this class's own setters. The inherited part
 * is the same eight calls, in the same order, as in the Singbox service's injector, while the
 * Singbox delegate has no counterpart here.
 */
package com.zaltanor.service;

import android.content.Context;

import com.zaltanor.app.domain.DetermineVpnProtocolUseCase;
import com.zaltanor.app.domain.NotificationsInteractor;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ProtocolsRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PackagesUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Empty qualifier metadata: all ten dependencies are looked up by type alone, with no qualifier
 * annotation.
 */
@QualifierMetadata
@DaggerGenerated
public final class WireguardVpnService_MembersInjector implements MembersInjector<WireguardVpnService> {
  /**
   * Held unresolved; the Context is obtained only when injectMembers calls get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<StandardWireguardDelegate> standardWireguardDelegateProvider;

  private final Provider<AdvancedWireguardDelegate> advancedWireguardDelegateProvider;

  /**
   * Private constructor that only stores the ten providers; instances come from create.
   */
  private WireguardVpnService_MembersInjector(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<StandardWireguardDelegate> standardWireguardDelegateProvider,
      Provider<AdvancedWireguardDelegate> advancedWireguardDelegateProvider) {
    this.contextProvider = contextProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.logUtilProvider = logUtilProvider;
    this.determineVpnProtocolUseCaseProvider = determineVpnProtocolUseCaseProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.standardWireguardDelegateProvider = standardWireguardDelegateProvider;
    this.advancedWireguardDelegateProvider = advancedWireguardDelegateProvider;
  }

  /**
   * Each call wraps the given providers in a new injector and returns it as the MembersInjector
   * interface.
   */
  public static MembersInjector<WireguardVpnService> create(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<StandardWireguardDelegate> standardWireguardDelegateProvider,
      Provider<AdvancedWireguardDelegate> advancedWireguardDelegateProvider) {
    return new WireguardVpnService_MembersInjector(contextProvider, notificationsInteractorProvider, parametersRepositoryProvider, protocolsRepositoryProvider, packagesUtilProvider, logUtilProvider, determineVpnProtocolUseCaseProvider, prefsManagerProvider, standardWireguardDelegateProvider, advancedWireguardDelegateProvider);
  }

  @Override
  public void injectMembers(WireguardVpnService instance) {
    // Base-class fields go first, in the same order as in the Singbox injector; a provider that
    // throws here leaves both delegate fields unset.
    BaseVpnWorkerService_MembersInjector.injectContext(instance, contextProvider.get());
    BaseVpnWorkerService_MembersInjector.injectNotificationsInteractor(instance, notificationsInteractorProvider.get());
    BaseVpnWorkerService_MembersInjector.injectParametersRepository(instance, parametersRepositoryProvider.get());
    BaseVpnWorkerService_MembersInjector.injectProtocolsRepository(instance, protocolsRepositoryProvider.get());
    BaseVpnWorkerService_MembersInjector.injectPackagesUtil(instance, packagesUtilProvider.get());
    BaseVpnWorkerService_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseVpnWorkerService_MembersInjector.injectDetermineVpnProtocolUseCase(instance, determineVpnProtocolUseCaseProvider.get());
    BaseVpnWorkerService_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    // Only two subclass fields follow, so after this line and the next, all ten assignments are
    // done.
    injectStandardWireguardDelegate(instance, standardWireguardDelegateProvider.get());
    injectAdvancedWireguardDelegate(instance, advancedWireguardDelegateProvider.get());
  }

  /**
   * The signature string must name WireguardVpnService's field exactly, so it has to change along
   * with any rename of that field.
   */
  @InjectedFieldSignature("com.zaltanor.service.WireguardVpnService.standardWireguardDelegate")
  public static void injectStandardWireguardDelegate(WireguardVpnService instance,
      StandardWireguardDelegate standardWireguardDelegate) {
    // Assigning directly needs this field to be non-private and in the same package as this
    // injector.
    instance.standardWireguardDelegate = standardWireguardDelegate;
  }

  @InjectedFieldSignature("com.zaltanor.service.WireguardVpnService.advancedWireguardDelegate")
  public static void injectAdvancedWireguardDelegate(WireguardVpnService instance,
      AdvancedWireguardDelegate advancedWireguardDelegate) {
    // The provider's value is stored without a null check, replacing any value that was there
    // before.
    instance.advancedWireguardDelegate = advancedWireguardDelegate;
  }
}
