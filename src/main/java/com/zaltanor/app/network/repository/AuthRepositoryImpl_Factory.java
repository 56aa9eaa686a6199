/*
 * Produces AuthRepositoryImpl objects by wiring five dependencies: a JsonRequestBuilderFactory,
 * NetworkManager, NetworkDiagnostics, LogUtil and PrefsManager. create() is the only way to obtain
 * the factory because the constructor is private, and it keeps the providers as they are. Each
 * get() asks every provider for a value and passes the results to newInstance(), which simply
 * invokes the AuthRepositoryImpl constructor. Nothing is cached here, so two get() calls give two
 * repositories, though the dependencies inside them are shared if the providers return shared
 * objects.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.network.NetworkManager;
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory;
import com.zaltanor.app.network.diagnostics.NetworkDiagnostics;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NetworkDiagnostics> networkDiagnosticsProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Only stores the providers; none is called until get(), so building the factory never
  // constructs a dependency.
  private AuthRepositoryImpl_Factory(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<NetworkDiagnostics> networkDiagnosticsProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.jsonRequestBuilderFactoryProvider = jsonRequestBuilderFactoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.networkDiagnosticsProvider = networkDiagnosticsProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Providers are queried once per call, in the order the constructor expects. A provider that
    // returns a shared instance passes that same object to every repository built here.
    return newInstance(jsonRequestBuilderFactoryProvider.get(), networkManagerProvider.get(), networkDiagnosticsProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<NetworkDiagnostics> networkDiagnosticsProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new AuthRepositoryImpl_Factory(jsonRequestBuilderFactoryProvider, networkManagerProvider, networkDiagnosticsProvider, logUtilProvider, prefsManagerProvider);
  }

  // Takes already-resolved values, for callers that construct the repository without going through
  // providers.
  public static AuthRepositoryImpl newInstance(JsonRequestBuilderFactory jsonRequestBuilderFactory,
      NetworkManager networkManager, NetworkDiagnostics networkDiagnostics, LogUtil logUtil,
      PrefsManager prefsManager) {
    return new AuthRepositoryImpl(jsonRequestBuilderFactory, networkManager, networkDiagnostics, logUtil, prefsManager);
  }
}
