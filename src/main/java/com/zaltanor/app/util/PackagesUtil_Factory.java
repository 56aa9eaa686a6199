/*
 * Builds PackagesUtil objects for Dagger. create stores five providers. Each get() asks them for a
 * database, a context, a coroutine dispatcher, a resource manager and a log util, then passes
 * these in that order to newInstance, which calls the constructor. The scope metadata records that
 * PackagesUtil is bound as a singleton. The qualifier metadata names the ApplicationContext and
 * IoDispatcher qualifiers attached to the context and dispatcher inputs.
 */
package com.zaltanor.app.util;

import android.content.Context;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.db.RsvDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zaltanor.app.di.IoDispatcher"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PackagesUtil_Factory implements Factory<PackagesUtil> {
  private final Provider<RsvDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  private PackagesUtil_Factory(Provider<RsvDatabase> databaseProvider,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<LogUtil> logUtilProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public PackagesUtil get() {
    // All five providers are called on every get(), left to right in constructor order. Nothing is
    // cached here, so two get() calls build two PackagesUtil objects.
    return newInstance(databaseProvider.get(), contextProvider.get(), ioDispatcherProvider.get(), resourceManagerProvider.get(), logUtilProvider.get());
  }

  public static PackagesUtil_Factory create(Provider<RsvDatabase> databaseProvider,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<LogUtil> logUtilProvider) {
    return new PackagesUtil_Factory(databaseProvider, contextProvider, ioDispatcherProvider, resourceManagerProvider, logUtilProvider);
  }

  // Static, so a caller that already holds resolved values can construct PackagesUtil without any
  // providers.
  public static PackagesUtil newInstance(RsvDatabase database, Context context,
      CoroutineDispatcher ioDispatcher, ResourceManager resourceManager, LogUtil logUtil) {
    return new PackagesUtil(database, context, ioDispatcher, resourceManager, logUtil);
  }
}
