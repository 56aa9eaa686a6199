/*
 * Fills eight injected fields of a BaseVpnWorkerService after the service object exists. create
 * stores one provider per dependency. injectMembers reads each provider once and hands the value
 * to a public static setter that assigns the field directly. The values include a Context
 * qualified as the application context, the repositories, utilities, the protocol use case and the
 * preferences manager.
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
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Records that one injected dependency, the Context, carries the application-context qualifier.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BaseVpnWorkerService_MembersInjector implements MembersInjector<BaseVpnWorkerService> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  /**
   * Private, so callers go through create; the providers stay unchanged for the injector's
   * lifetime.
   */
  private BaseVpnWorkerService_MembersInjector(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.logUtilProvider = logUtilProvider;
    this.determineVpnProtocolUseCaseProvider = determineVpnProtocolUseCaseProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  /**
   * Order matters only when a provider fails: context is set first and prefsManager last, so an
   * exception leaves the earlier fields filled and the later ones untouched. Each call reads all
   * eight providers again and overwrites the fields, so running it twice on one service can
   * replace the instances of unscoped bindings.
   */
  @Override
  public void injectMembers(BaseVpnWorkerService instance) {
    injectContext(instance, contextProvider.get());
    injectNotificationsInteractor(instance, notificationsInteractorProvider.get());
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectProtocolsRepository(instance, protocolsRepositoryProvider.get());
    injectPackagesUtil(instance, packagesUtilProvider.get());
    injectLogUtil(instance, logUtilProvider.get());
    injectDetermineVpnProtocolUseCase(instance, determineVpnProtocolUseCaseProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  /**
   * Returns a new injector on each call; no provider is read here.
   */
  public static MembersInjector<BaseVpnWorkerService> create(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new BaseVpnWorkerService_MembersInjector(contextProvider, notificationsInteractorProvider, parametersRepositoryProvider, protocolsRepositoryProvider, packagesUtilProvider, logUtilProvider, determineVpnProtocolUseCaseProvider, prefsManagerProvider);
  }

  /**
   * Carries the application-context qualifier, so the stored value is the application-wide Context
   * rather than the service itself.
   */
  @ApplicationContext
  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.context")
  public static void injectContext(BaseVpnWorkerService instance, Context context) {
    instance.context = context;
  }

  /**
   * Direct field write, so the field must be reachable from this package; null is stored without a
   * check.
   */
  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.determineVpnProtocolUseCase")
  public static void injectDetermineVpnProtocolUseCase(BaseVpnWorkerService instance,
      DetermineVpnProtocolUseCase determineVpnProtocolUseCase) {
    instance.determineVpnProtocolUseCase = determineVpnProtocolUseCase;
  }

  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.logUtil")
  public static void injectLogUtil(BaseVpnWorkerService instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.notificationsInteractor")
  public static void injectNotificationsInteractor(BaseVpnWorkerService instance,
      NotificationsInteractor notificationsInteractor) {
    instance.notificationsInteractor = notificationsInteractor;
  }

  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.packagesUtil")
  public static void injectPackagesUtil(BaseVpnWorkerService instance, PackagesUtil packagesUtil) {
    instance.packagesUtil = packagesUtil;
  }

  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.parametersRepository")
  public static void injectParametersRepository(BaseVpnWorkerService instance,
      ParametersRepository parametersRepository) {
    instance.parametersRepository = parametersRepository;
  }

  /**
   * Like the other setters, this can be called on its own, for example to give a service a
   * different preferences manager before use.
   */
  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.prefsManager")
  public static void injectPrefsManager(BaseVpnWorkerService instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  /**
   * Comes last among the setters here but is not last in injectMembers, where protocolsRepository
   * is set fourth.
   */
  @InjectedFieldSignature("com.zaltanor.service.BaseVpnWorkerService.protocolsRepository")
  public static void injectProtocolsRepository(BaseVpnWorkerService instance,
      ProtocolsRepository protocolsRepository) {
    instance.protocolsRepository = protocolsRepository;
  }
}
