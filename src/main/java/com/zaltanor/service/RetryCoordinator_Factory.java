/*
 * Dagger factory for RetryCoordinator, built from the application context, the preferences manager
 * and the logger.
 */
package com.zaltanor.service;

import android.content.Context;

import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata marks the binding as singleton-scoped. get below still constructs a new coordinator
 * on each call, so having one shared instance depends on the component caching this factory's
 * result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RetryCoordinator_Factory implements Factory<RetryCoordinator> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  private RetryCoordinator_Factory(Provider<Context> contextProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<LogUtil> logUtilProvider) {
    this.contextProvider = contextProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.logUtilProvider = logUtilProvider;
  }

  /**
   * Reads the three providers in constructor order and passes the values to newInstance.
   */
  @Override
  public RetryCoordinator get() {
    return newInstance(contextProvider.get(), prefsManagerProvider.get(), logUtilProvider.get());
  }

  public static RetryCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<LogUtil> logUtilProvider) {
    return new RetryCoordinator_Factory(contextProvider, prefsManagerProvider, logUtilProvider);
  }

  /**
   * Calls the constructor directly with no caching, for building a coordinator outside the graph.
   */
  public static RetryCoordinator newInstance(Context context, PrefsManager prefsManager,
      LogUtil logUtil) {
    return new RetryCoordinator(context, prefsManager, logUtil);
  }
}
