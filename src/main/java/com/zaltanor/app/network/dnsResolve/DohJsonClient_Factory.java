package com.zaltanor.app.network.dnsResolve;

import com.zaltanor.app.network.go.GoHttpClientBridging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so every injection point gets a new DohJsonClient.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DohJsonClient_Factory implements Factory<DohJsonClient> {
  private final Provider<GoHttpClientBridging> bridgeProvider;

  private DohJsonClient_Factory(Provider<GoHttpClientBridging> bridgeProvider) {
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public DohJsonClient get() {
    // The client wraps whichever bridge the provider returns at call time. No bridge is cached
    // between calls.
    return newInstance(bridgeProvider.get());
  }

  public static DohJsonClient_Factory create(Provider<GoHttpClientBridging> bridgeProvider) {
    return new DohJsonClient_Factory(bridgeProvider);
  }

  public static DohJsonClient newInstance(GoHttpClientBridging bridge) {
    return new DohJsonClient(bridge);
  }
}
