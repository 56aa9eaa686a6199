package com.zaltanor.app.network.diagnostics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HttpURLConnectionProbe_Factory implements Factory<HttpURLConnectionProbe> {
  /**
   * Each call returns a new probe; nothing here keeps it.
   */
  @Override
  public HttpURLConnectionProbe get() {
    return newInstance();
  }

  public static HttpURLConnectionProbe_Factory create() {
    // Without dependencies, one stateless factory serves every caller. The holder class creates it
    // lazily, on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static HttpURLConnectionProbe newInstance() {
    return new HttpURLConnectionProbe();
  }

  private static final class InstanceHolder {
    static final HttpURLConnectionProbe_Factory INSTANCE = new HttpURLConnectionProbe_Factory();
  }
}
