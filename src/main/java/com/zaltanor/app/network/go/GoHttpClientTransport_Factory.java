/*
 * Assembles GoHttpClientTransport objects from four providers: the GoHttpClientBridging interface,
 * LogUtil, DomainMasker and PrefsManager. The transport takes the bridging interface rather than
 * GoHttpClientBridgeImpl, so get() receives whichever implementation is bound to that interface.
 * create() captures the providers, and get() resolves them in constructor order before delegating
 * to newInstance().
 */
package com.zaltanor.app.network.go;

import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata means the binding is unscoped, so each get() yields a fresh transport.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GoHttpClientTransport_Factory implements Factory<GoHttpClientTransport> {
  private final Provider<GoHttpClientBridging> bridgeProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private GoHttpClientTransport_Factory(Provider<GoHttpClientBridging> bridgeProvider,
      Provider<LogUtil> logUtilProvider, Provider<DomainMasker> domainMaskerProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.bridgeProvider = bridgeProvider;
    this.logUtilProvider = logUtilProvider;
    this.domainMaskerProvider = domainMaskerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public GoHttpClientTransport get() {
    // Arguments are evaluated left to right, so the bridge is resolved first. If any provider
    // throws, the later ones are not called and no transport is built.
    return newInstance(bridgeProvider.get(), logUtilProvider.get(), domainMaskerProvider.get(), prefsManagerProvider.get());
  }

  public static GoHttpClientTransport_Factory create(Provider<GoHttpClientBridging> bridgeProvider,
      Provider<LogUtil> logUtilProvider, Provider<DomainMasker> domainMaskerProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new GoHttpClientTransport_Factory(bridgeProvider, logUtilProvider, domainMaskerProvider, prefsManagerProvider);
  }

  public static GoHttpClientTransport newInstance(GoHttpClientBridging bridge, LogUtil logUtil,
      DomainMasker domainMasker, PrefsManager prefsManager) {
    return new GoHttpClientTransport(bridge, logUtil, domainMasker, prefsManager);
  }
}
