/*
 * Dagger factory for ConnectionTest: create stores a GoBackend provider and a LogUtil provider,
 * and get reads both and passes them to newInstance, which calls the constructor.
 */
package org.amnezia.awg.android.backend;

import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionTest_Factory implements Factory<ConnectionTest> {
  private final Provider<org.amnezia.awg.GoBackend> backendProvider;

  private final Provider<LogUtil> logUtilProvider;

  private ConnectionTest_Factory(Provider<org.amnezia.awg.GoBackend> backendProvider,
      Provider<LogUtil> logUtilProvider) {
    this.backendProvider = backendProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public ConnectionTest get() {
    // Reads both providers on every call and caches nothing, so whether instances are shared
    // depends on the providers alone.
    return newInstance(backendProvider.get(), logUtilProvider.get());
  }

  public static ConnectionTest_Factory create(Provider<org.amnezia.awg.GoBackend> backendProvider,
      Provider<LogUtil> logUtilProvider) {
    return new ConnectionTest_Factory(backendProvider, logUtilProvider);
  }

  public static ConnectionTest newInstance(org.amnezia.awg.GoBackend backend, LogUtil logUtil) {
    return new ConnectionTest(backend, logUtil);
  }
}
