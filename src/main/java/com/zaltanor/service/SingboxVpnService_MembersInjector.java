/*
 * Fills the injectable fields of a SingboxVpnService from eleven providers held since
 * construction. injectMembers first sets the eight fields the service inherits, by calling the
 * static setters of BaseVpnWorkerService_MembersInjector. It then sets the three delegate fields
 * declared on SingboxVpnService itself, through this class's own static setters. Each provider is
 * asked for a value once per injectMembers call, so whether the service gets a shared or a fresh
 * object depends on how that provider is bound.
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
 * Empty qualifier metadata means that none of the eleven dependencies is requested under a
 * qualifier annotation.
 */
@QualifierMetadata
@DaggerGenerated
public final class SingboxVpnService_MembersInjector implements MembersInjector<SingboxVpnService> {
  /**
   * Providers are stored, not resolved, so no dependency is obtained until injectMembers runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<SingboxDelegate> singboxDelegateProvider;

  private final Provider<StandardWireguardDelegate> standardWireguardDelegateProvider;

  private final Provider<AdvancedWireguardDelegate> advancedWireguardDelegateProvider;

  /**
   * Private, so instances come only from create; it just stores the providers and resolves
   * nothing.
   */
  private SingboxVpnService_MembersInjector(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<SingboxDelegate> singboxDelegateProvider,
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
    this.singboxDelegateProvider = singboxDelegateProvider;
    this.standardWireguardDelegateProvider = standardWireguardDelegateProvider;
    this.advancedWireguardDelegateProvider = advancedWireguardDelegateProvider;
  }

  /**
   * Each call builds a new injector around the given providers and returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SingboxVpnService> create(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<SingboxDelegate> singboxDelegateProvider,
      Provider<StandardWireguardDelegate> standardWireguardDelegateProvider,
      Provider<AdvancedWireguardDelegate> advancedWireguardDelegateProvider) {
    return new SingboxVpnService_MembersInjector(contextProvider, notificationsInteractorProvider, parametersRepositoryProvider, protocolsRepositoryProvider, packagesUtilProvider, logUtilProvider, determineVpnProtocolUseCaseProvider, prefsManagerProvider, singboxDelegateProvider, standardWireguardDelegateProvider, advancedWireguardDelegateProvider);
  }

  @Override
  public void injectMembers(SingboxVpnService instance) {
    // Inherited fields are written first, through the base class's setters, and the subclass
    // delegates only after them; each get() runs right before its own assignment.
    BaseVpnWorkerService_MembersInjector.injectContext(instance, contextProvider.get());
    BaseVpnWorkerService_MembersInjector.injectNotificationsInteractor(instance, notificationsInteractorProvider.get());
    BaseVpnWorkerService_MembersInjector.injectParametersRepository(instance, parametersRepositoryProvider.get());
    BaseVpnWorkerService_MembersInjector.injectProtocolsRepository(instance, protocolsRepositoryProvider.get());
    BaseVpnWorkerService_MembersInjector.injectPackagesUtil(instance, packagesUtilProvider.get());
    BaseVpnWorkerService_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseVpnWorkerService_MembersInjector.injectDetermineVpnProtocolUseCase(instance, determineVpnProtocolUseCaseProvider.get());
    BaseVpnWorkerService_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    // These three delegates are the only fields declared on SingboxVpnService itself, and the
    // Singbox delegate is the one the WireguardVpnService injector does not set.
    injectSingboxDelegate(instance, singboxDelegateProvider.get());
    injectStandardWireguardDelegate(instance, standardWireguardDelegateProvider.get());
    injectAdvancedWireguardDelegate(instance, advancedWireguardDelegateProvider.get());
  }

  /**
   * The annotation string names the exact field this setter writes, so it has to match the field
   * if that field is renamed.
   */
  @InjectedFieldSignature("com.zaltanor.service.SingboxVpnService.singboxDelegate")
  public static void injectSingboxDelegate(SingboxVpnService instance,
      SingboxDelegate singboxDelegate) {
    // Assigning directly from this class needs the field to be non-private in the same package;
    // making it private would stop this line compiling.
    instance.singboxDelegate = singboxDelegate;
  }

  @InjectedFieldSignature("com.zaltanor.service.SingboxVpnService.standardWireguardDelegate")
  public static void injectStandardWireguardDelegate(SingboxVpnService instance,
      StandardWireguardDelegate standardWireguardDelegate) {
    // Written unconditionally; a null from the provider would be stored as is.
    instance.standardWireguardDelegate = standardWireguardDelegate;
  }

  @InjectedFieldSignature("com.zaltanor.service.SingboxVpnService.advancedWireguardDelegate")
  public static void injectAdvancedWireguardDelegate(SingboxVpnService instance,
      AdvancedWireguardDelegate advancedWireguardDelegate) {
    // Last write of injectMembers, so once it returns, all eleven fields have been assigned.
    instance.advancedWireguardDelegate = advancedWireguardDelegate;
  }
}
