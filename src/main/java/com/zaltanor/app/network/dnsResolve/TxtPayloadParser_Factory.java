package com.zaltanor.app.network.dnsResolve;

import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is only recorded here. Each get() call still builds a new parser around the LogUtil
 * the provider returns.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TxtPayloadParser_Factory implements Factory<TxtPayloadParser> {
  private final Provider<LogUtil> logUtilProvider;

  private TxtPayloadParser_Factory(Provider<LogUtil> logUtilProvider) {
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public TxtPayloadParser get() {
    return newInstance(logUtilProvider.get());
  }

  public static TxtPayloadParser_Factory create(Provider<LogUtil> logUtilProvider) {
    // The factory stores the provider, not a LogUtil, so lookup waits until get().
    return new TxtPayloadParser_Factory(logUtilProvider);
  }

  public static TxtPayloadParser newInstance(LogUtil logUtil) {
    return new TxtPayloadParser(logUtil);
  }
}
