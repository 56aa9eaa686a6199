/*
 * Makes GboxDetector from a Context qualified as the application context plus the logger, taking
 * each from its provider on every get and passing them through newInstance.
 */
package com.zaltanor.app.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Qualifier metadata means the Context must come from the ApplicationContext binding and not from
 * any other Context binding; sharing the singleton relies on the component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GboxDetector_Factory implements Factory<GboxDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<LogUtil> logUtilProvider;

  private GboxDetector_Factory(Provider<Context> contextProvider,
      Provider<LogUtil> logUtilProvider) {
    this.contextProvider = contextProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public GboxDetector get() {
    return newInstance(contextProvider.get(), logUtilProvider.get());
  }

  public static GboxDetector_Factory create(Provider<Context> contextProvider,
      Provider<LogUtil> logUtilProvider) {
    return new GboxDetector_Factory(contextProvider, logUtilProvider);
  }

  public static GboxDetector newInstance(Context context, LogUtil logUtil) {
    return new GboxDetector(context, logUtil);
  }
}
