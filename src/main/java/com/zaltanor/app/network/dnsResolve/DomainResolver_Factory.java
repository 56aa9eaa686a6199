package com.zaltanor.app.network.dnsResolve;

import com.zaltanor.app.network.go.GoHttpClientBridging;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.SubdomainCreator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Recorded as Singleton so the resolver is shared. The sharing comes from whatever wraps this
 * factory, because get() constructs a new one each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DomainResolver_Factory implements Factory<DomainResolver> {
  private final Provider<DohClient> dohClientProvider;

  private final Provider<DohJsonClient> dohJsonClientProvider;

  private final Provider<DotClient> dotClientProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  private final Provider<SubdomainCreator> subdomainCreatorProvider;

  private final Provider<TxtPayloadParser> txtPayloadParserProvider;

  /**
   * The resolver takes the bridge directly as well as through the DoH clients. Whether these are
   * the same object depends on how GoHttpClientBridging is bound.
   */
  private final Provider<GoHttpClientBridging> goHttpClientBridgeProvider;

  private DomainResolver_Factory(Provider<DohClient> dohClientProvider,
      Provider<DohJsonClient> dohJsonClientProvider, Provider<DotClient> dotClientProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider,
      Provider<SubdomainCreator> subdomainCreatorProvider,
      Provider<TxtPayloadParser> txtPayloadParserProvider,
      Provider<GoHttpClientBridging> goHttpClientBridgeProvider) {
    this.dohClientProvider = dohClientProvider;
    this.dohJsonClientProvider = dohJsonClientProvider;
    this.dotClientProvider = dotClientProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
    this.subdomainCreatorProvider = subdomainCreatorProvider;
    this.txtPayloadParserProvider = txtPayloadParserProvider;
    this.goHttpClientBridgeProvider = goHttpClientBridgeProvider;
  }

  @Override
  public DomainResolver get() {
    // Nine providers are queried in constructor order. If one throws, construction stops before
    // any resolver exists.
    return newInstance(dohClientProvider.get(), dohJsonClientProvider.get(), dotClientProvider.get(), logUtilProvider.get(), prefsManagerProvider.get(), domainMaskerProvider.get(), subdomainCreatorProvider.get(), txtPayloadParserProvider.get(), goHttpClientBridgeProvider.get());
  }

  public static DomainResolver_Factory create(Provider<DohClient> dohClientProvider,
      Provider<DohJsonClient> dohJsonClientProvider, Provider<DotClient> dotClientProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider,
      Provider<SubdomainCreator> subdomainCreatorProvider,
      Provider<TxtPayloadParser> txtPayloadParserProvider,
      Provider<GoHttpClientBridging> goHttpClientBridgeProvider) {
    return new DomainResolver_Factory(dohClientProvider, dohJsonClientProvider, dotClientProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider, subdomainCreatorProvider, txtPayloadParserProvider, goHttpClientBridgeProvider);
  }

  /**
   * Parameter order mirrors the DomainResolver constructor, and create() and get() both route
   * through here. Keep all three in step when a dependency is added or removed.
   */
  public static DomainResolver newInstance(DohClient dohClient, DohJsonClient dohJsonClient,
      DotClient dotClient, LogUtil logUtil, PrefsManager prefsManager,
      DomainMasker domainMasker, SubdomainCreator subdomainCreator,
      TxtPayloadParser txtPayloadParser, GoHttpClientBridging goHttpClientBridge) {
    return new DomainResolver(dohClient, dohJsonClient, dotClient, logUtil, prefsManager, domainMasker, subdomainCreator, txtPayloadParser, goHttpClientBridge);
  }
}
