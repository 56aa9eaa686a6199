/*
 * Provides NetworkUtil, which depends only on the logger; get resolves the LogUtil provider, and
 * newInstance calls the constructor.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton metadata applies to NetworkUtil only; the factory itself still resolves the LogUtil
 * provider and builds a new NetworkUtil on each get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkUtil_Factory implements Factory<NetworkUtil> {
  private final Provider<LogUtil> logUtilProvider;

  private NetworkUtil_Factory(Provider<LogUtil> logUtilProvider) {
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public NetworkUtil get() {
    return newInstance(logUtilProvider.get());
  }

  public static NetworkUtil_Factory create(Provider<LogUtil> logUtilProvider) {
    return new NetworkUtil_Factory(logUtilProvider);
  }

  public static NetworkUtil newInstance(LogUtil logUtil) {
    return new NetworkUtil(logUtil);
  }
}
