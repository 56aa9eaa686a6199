/*
 * Builds AppInit objects for Dagger injection. create stores one provider per constructor
 * dependency, and each get call pulls a value from every provider and hands them, in constructor
 * order, to newInstance. newInstance is the only place that calls the AppInit constructor, so code
 * that already holds the seven dependencies can skip the providers. The only state is the seven
 * final provider fields, set once in the private constructor.
 */
package com.zaltanor.app;

import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ProtocolsRepository;
import com.zaltanor.app.util.DeviceCodeGenerator;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata marks AppInit as a singleton, but get itself does not cache: every call here
 * constructs a new AppInit.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppInit_Factory implements Factory<AppInit> {
  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider;

  /**
   * Private, so instances come only through create; each argument is kept unchanged in the
   * matching field.
   */
  private AppInit_Factory(Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider) {
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.deviceCodeGeneratorProvider = deviceCodeGeneratorProvider;
  }

  @Override
  public AppInit get() {
    // Providers are queried left to right in AppInit's constructor order; if one throws,
    // newInstance is never reached and no AppInit is built.
    return newInstance(protocolsRepositoryProvider.get(), parametersRepositoryProvider.get(), updateManagerProvider.get(), authRepositoryProvider.get(), logUtilProvider.get(), prefsManagerProvider.get(), deviceCodeGeneratorProvider.get());
  }

  public static AppInit_Factory create(
      Provider<ProtocolsRepository> protocolsRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider) {
    return new AppInit_Factory(protocolsRepositoryProvider, parametersRepositoryProvider, updateManagerProvider, authRepositoryProvider, logUtilProvider, prefsManagerProvider, deviceCodeGeneratorProvider);
  }

  /**
   * Passes its arguments straight to the AppInit constructor in the same positional order; get and
   * create depend on that order matching the provider fields.
   */
  public static AppInit newInstance(ProtocolsRepository protocolsRepository,
      ParametersRepository parametersRepository, UpdateManager updateManager,
      AuthRepository authRepository, LogUtil logUtil, PrefsManager prefsManager,
      DeviceCodeGenerator deviceCodeGenerator) {
    return new AppInit(protocolsRepository, parametersRepository, updateManager, authRepository, logUtil, prefsManager, deviceCodeGenerator);
  }
}
