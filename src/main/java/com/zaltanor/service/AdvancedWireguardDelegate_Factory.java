/*
 * Dagger factory that builds an AdvancedWireguardDelegate from five providers: an application
 * context, a connection test, the parameters repository, a package utility and a logger. create
 * stores the providers. get reads each one and passes the values to newInstance, which calls the
 * delegate's constructor with them in the same order.
 */
package com.zaltanor.service;

import android.content.Context;

import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PackagesUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.amnezia.awg.android.backend.ConnectionTest;

/**
 * The empty scope marks the binding as unscoped, so the delegate is not cached. The qualifier
 * entry means the Context argument is the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AdvancedWireguardDelegate_Factory implements Factory<AdvancedWireguardDelegate> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectionTest> connectionTestProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<LogUtil> logUtilProvider;

  private AdvancedWireguardDelegate_Factory(Provider<Context> contextProvider,
      Provider<ConnectionTest> connectionTestProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider) {
    this.contextProvider = contextProvider;
    this.connectionTestProvider = connectionTestProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.logUtilProvider = logUtilProvider;
  }

  /**
   * Each call reads all five providers and builds a separate delegate.
   */
  @Override
  public AdvancedWireguardDelegate get() {
    return newInstance(contextProvider.get(), connectionTestProvider.get(), parametersRepositoryProvider.get(), packagesUtilProvider.get(), logUtilProvider.get());
  }

  public static AdvancedWireguardDelegate_Factory create(Provider<Context> contextProvider,
      Provider<ConnectionTest> connectionTestProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider) {
    return new AdvancedWireguardDelegate_Factory(contextProvider, connectionTestProvider, parametersRepositoryProvider, packagesUtilProvider, logUtilProvider);
  }

  /**
   * Works without providers, so the delegate can be built by hand from the same five arguments.
   */
  public static AdvancedWireguardDelegate newInstance(Context context, ConnectionTest connectionTest,
      ParametersRepository parametersRepository, PackagesUtil packagesUtil, LogUtil logUtil) {
    return new AdvancedWireguardDelegate(context, connectionTest, parametersRepository, packagesUtil, logUtil);
  }
}
