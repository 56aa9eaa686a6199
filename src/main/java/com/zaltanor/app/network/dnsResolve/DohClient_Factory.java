package com.zaltanor.app.network.dnsResolve;

import com.zaltanor.app.network.go.GoHttpClientBridging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DohClient_Factory implements Factory<DohClient> {
  private final Provider<GoHttpClientBridging> bridgeProvider;

  private DohClient_Factory(Provider<GoHttpClientBridging> bridgeProvider) {
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public DohClient get() {
    // A bridge is fetched on every call. Each DohClient may therefore get its own
    // GoHttpClientBridging unless that binding is scoped.
    return newInstance(bridgeProvider.get());
  }

  public static DohClient_Factory create(Provider<GoHttpClientBridging> bridgeProvider) {
    return new DohClient_Factory(bridgeProvider);
  }

  /**
   * This is the single place the client is built, so constructor changes belong here.
   */
  public static DohClient newInstance(GoHttpClientBridging bridge) {
    return new DohClient(bridge);
  }
}
