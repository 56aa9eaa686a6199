/*
 * Creates ConnectionCheckUtil from a Context qualified as the application context and from the
 * logger. Both providers are resolved on each get and passed through newInstance to the
 * constructor.
 */
package com.zaltanor.app.service;

import android.content.Context;

import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Although the scope metadata is Singleton, the factory itself builds a new instance on every get,
 * so sharing one instance relies on the component caching this factory's result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ConnectionCheckUtil_Factory implements Factory<ConnectionCheckUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<LogUtil> logUtilProvider;

  private ConnectionCheckUtil_Factory(Provider<Context> contextProvider,
      Provider<LogUtil> logUtilProvider) {
    this.contextProvider = contextProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public ConnectionCheckUtil get() {
    return newInstance(contextProvider.get(), logUtilProvider.get());
  }

  public static ConnectionCheckUtil_Factory create(Provider<Context> contextProvider,
      Provider<LogUtil> logUtilProvider) {
    return new ConnectionCheckUtil_Factory(contextProvider, logUtilProvider);
  }

  public static ConnectionCheckUtil newInstance(Context context, LogUtil logUtil) {
    return new ConnectionCheckUtil(context, logUtil);
  }
}
