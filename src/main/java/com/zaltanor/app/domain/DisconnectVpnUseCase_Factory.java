/*
 * Builds DisconnectVpnUseCase for Dagger from seven providers, one of which supplies a
 * DetermineVpnProtocolUseCase built by that binding. create() stores the providers, get() resolves
 * all seven in constructor order, and newInstance calls the constructor. The Context is the
 * application-context qualified binding. No scope is recorded, so each get() produces a new use
 * case.
 */
package com.zaltanor.app.domain;

import android.content.Context;

import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.service.RetryCoordinator;
import com.zaltanor.service.VpnOperationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Only the Context dependency carries a qualifier; the other six are matched by type alone.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DisconnectVpnUseCase_Factory implements Factory<DisconnectVpnUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  /**
   * This provider is resolved on every get(). Whether the helper it returns is new or shared
   * depends on that binding, which has no scope recorded in its own factory.
   */
  private final Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider;

  private final Provider<VpnOperationManager> operationManagerProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<RetryCoordinator> retryCoordinatorProvider;

  /**
   * The constructor is private, so create() is the single entry point.
   */
  private DisconnectVpnUseCase_Factory(Provider<Context> contextProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<VpnOperationManager> operationManagerProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<RetryCoordinator> retryCoordinatorProvider) {
    this.contextProvider = contextProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.determineVpnProtocolUseCaseProvider = determineVpnProtocolUseCaseProvider;
    this.operationManagerProvider = operationManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.retryCoordinatorProvider = retryCoordinatorProvider;
  }

  @Override
  public DisconnectVpnUseCase get() {
    // Each call makes seven lookups, context first and retryCoordinator last. Example: if
    // determineVpnProtocolUseCaseProvider throws while its own five dependencies are being
    // resolved, the operation manager, PrefsManager and RetryCoordinator are never fetched and no
    // use case is built.
    return newInstance(contextProvider.get(), parametersRepositoryProvider.get(), logUtilProvider.get(), determineVpnProtocolUseCaseProvider.get(), operationManagerProvider.get(), prefsManagerProvider.get(), retryCoordinatorProvider.get());
  }

  public static DisconnectVpnUseCase_Factory create(Provider<Context> contextProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<LogUtil> logUtilProvider,
      Provider<DetermineVpnProtocolUseCase> determineVpnProtocolUseCaseProvider,
      Provider<VpnOperationManager> operationManagerProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<RetryCoordinator> retryCoordinatorProvider) {
    return new DisconnectVpnUseCase_Factory(contextProvider, parametersRepositoryProvider, logUtilProvider, determineVpnProtocolUseCaseProvider, operationManagerProvider, prefsManagerProvider, retryCoordinatorProvider);
  }

  public static DisconnectVpnUseCase newInstance(Context context,
      ParametersRepository parametersRepository, LogUtil logUtil,
      DetermineVpnProtocolUseCase dvpuc, VpnOperationManager operationManager,
      PrefsManager prefsManager, RetryCoordinator retryCoordinator) {
    // All seven parameter types differ, so an argument placed in the wrong slot will not compile.
    return new DisconnectVpnUseCase(context, parametersRepository, logUtil, dvpuc, operationManager, prefsManager, retryCoordinator);
  }
}
