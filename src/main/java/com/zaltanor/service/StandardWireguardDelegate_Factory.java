/*
 * Builds StandardWireguardDelegate objects from five providers: an application Context, a
 * ConnectionTest, a ParametersRepository, a PackagesUtil and a LogUtil. get() pulls one value from
 * each provider and hands them to newInstance, which calls the delegate's constructor in that
 * fixed argument order. create only wraps the providers, and no dependency is resolved until get()
 * is called.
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
 * Empty scope metadata marks the binding as unscoped, and get() below constructs a new delegate on
 * every call rather than reusing one.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class StandardWireguardDelegate_Factory implements Factory<StandardWireguardDelegate> {
  /**
   * Supplies the Context bound under the ApplicationContext qualifier recorded in the class
   * metadata.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ConnectionTest> connectionTestProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<LogUtil> logUtilProvider;

  /**
   * Private, so create is the only way to obtain a factory; it stores the providers without
   * calling them.
   */
  private StandardWireguardDelegate_Factory(Provider<Context> contextProvider,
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
   * Resolves all five providers on each call, so each new delegate gets whatever each provider
   * returns at that moment.
   */
  @Override
  public StandardWireguardDelegate get() {
    return newInstance(contextProvider.get(), connectionTestProvider.get(), parametersRepositoryProvider.get(), packagesUtilProvider.get(), logUtilProvider.get());
  }

  public static StandardWireguardDelegate_Factory create(Provider<Context> contextProvider,
      Provider<ConnectionTest> connectionTestProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider) {
    return new StandardWireguardDelegate_Factory(contextProvider, connectionTestProvider, parametersRepositoryProvider, packagesUtilProvider, logUtilProvider);
  }

  /**
   * Builds the delegate from values that are already resolved, letting callers skip providers
   * entirely; the argument order mirrors the constructor's.
   */
  public static StandardWireguardDelegate newInstance(Context context,
      ConnectionTest connectionTest, ParametersRepository parametersRepository,
      PackagesUtil packagesUtil, LogUtil logUtil) {
    return new StandardWireguardDelegate(context, connectionTest, parametersRepository, packagesUtil, logUtil);
  }
}
