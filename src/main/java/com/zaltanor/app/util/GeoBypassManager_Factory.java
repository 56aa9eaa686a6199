/*
 * Builds GeoBypassManager from a Context qualified as the application context and from the logger.
 * Both providers are resolved on each get and passed in constructor order through newInstance.
 */
package com.zaltanor.app.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Context must be the ApplicationContext-qualified binding. With singleton scope metadata, the
 * component is the layer that keeps one GeoBypassManager, since this factory builds a new one on
 * every get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GeoBypassManager_Factory implements Factory<GeoBypassManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LogUtil> logUtilProvider;

  private GeoBypassManager_Factory(Provider<Context> contextProvider,
      Provider<LogUtil> logUtilProvider) {
    this.contextProvider = contextProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public GeoBypassManager get() {
    return newInstance(contextProvider.get(), logUtilProvider.get());
  }

  public static GeoBypassManager_Factory create(Provider<Context> contextProvider,
      Provider<LogUtil> logUtilProvider) {
    return new GeoBypassManager_Factory(contextProvider, logUtilProvider);
  }

  public static GeoBypassManager newInstance(Context context, LogUtil logUtil) {
    return new GeoBypassManager(context, logUtil);
  }
}
