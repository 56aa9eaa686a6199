package com.zaltanor.app.network.dnsResolve;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DotClient_Factory implements Factory<DotClient> {
  @Override
  public DotClient get() {
    return newInstance();
  }

  public static DotClient_Factory create() {
    // DotClient needs nothing injected, so one lazily created factory is shared. get() still
    // returns a new client per call.
    return InstanceHolder.INSTANCE;
  }

  public static DotClient newInstance() {
    return new DotClient();
  }

  private static final class InstanceHolder {
    static final DotClient_Factory INSTANCE = new DotClient_Factory();
  }
}
