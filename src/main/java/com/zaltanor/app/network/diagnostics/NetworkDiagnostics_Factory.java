package com.zaltanor.app.network.diagnostics;

import android.net.ConnectivityManager;

import com.zaltanor.app.network.HttpTransport;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The Singleton scope is only recorded here. get() below builds a new NetworkDiagnostics on every
 * call, so sharing one instance depends on whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zaltanor.app.di.ApplicationScope",
    "com.zaltanor.app.di.IoDispatcher"
})
@DaggerGenerated
public final class NetworkDiagnostics_Factory implements Factory<NetworkDiagnostics> {
  private final Provider<HttpTransport> httpTransportProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<RawConnectionProbe> rawConnectionProbeProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private NetworkDiagnostics_Factory(Provider<HttpTransport> httpTransportProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<RawConnectionProbe> rawConnectionProbeProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.httpTransportProvider = httpTransportProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.rawConnectionProbeProvider = rawConnectionProbeProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public NetworkDiagnostics get() {
    // Every provider is queried on each call, in constructor order. Unscoped dependencies are
    // therefore built again for every new NetworkDiagnostics.
    return newInstance(httpTransportProvider.get(), connectivityManagerProvider.get(), rawConnectionProbeProvider.get(), logUtilProvider.get(), prefsManagerProvider.get(), applicationScopeProvider.get(), ioDispatcherProvider.get());
  }

  public static NetworkDiagnostics_Factory create(
      Provider<HttpTransport> httpTransportProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<RawConnectionProbe> rawConnectionProbeProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Only the providers are stored, so no dependency is resolved until get() runs.
    return new NetworkDiagnostics_Factory(httpTransportProvider, connectivityManagerProvider, rawConnectionProbeProvider, logUtilProvider, prefsManagerProvider, applicationScopeProvider, ioDispatcherProvider);
  }

  // Argument order must match the NetworkDiagnostics constructor. Both get() and any direct caller
  // with chosen instances go through this method.
  public static NetworkDiagnostics newInstance(HttpTransport httpTransport,
      ConnectivityManager connectivityManager, RawConnectionProbe rawConnectionProbe,
      LogUtil logUtil, PrefsManager prefsManager, CoroutineScope applicationScope,
      CoroutineDispatcher ioDispatcher) {
    return new NetworkDiagnostics(httpTransport, connectivityManager, rawConnectionProbe, logUtil, prefsManager, applicationScope, ioDispatcher);
  }
}
