/*
 * Builds GoHttpClientBridgeImpl objects for Dagger from three providers: a Gson, a LogUtil and a
 * NativeGoHttpClient. create() stores the providers, and get() pulls one value from each and hands
 * them to newInstance(), which calls the constructor. Callers that already hold the three objects
 * can call newInstance() directly and skip the providers.
 */
package com.zaltanor.app.network.go;

import com.google.gson.Gson;
import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records the Singleton scope for this binding, but get() below still makes a new object on every
 * call, so any single-instance caching is not done by this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GoHttpClientBridgeImpl_Factory implements Factory<GoHttpClientBridgeImpl> {
  private final Provider<Gson> gsonProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<NativeGoHttpClient> nativeClientProvider;

  private GoHttpClientBridgeImpl_Factory(Provider<Gson> gsonProvider,
      Provider<LogUtil> logUtilProvider, Provider<NativeGoHttpClient> nativeClientProvider) {
    this.gsonProvider = gsonProvider;
    this.logUtilProvider = logUtilProvider;
    this.nativeClientProvider = nativeClientProvider;
  }

  @Override
  public GoHttpClientBridgeImpl get() {
    return newInstance(gsonProvider.get(), logUtilProvider.get(), nativeClientProvider.get());
  }

  public static GoHttpClientBridgeImpl_Factory create(Provider<Gson> gsonProvider,
      Provider<LogUtil> logUtilProvider, Provider<NativeGoHttpClient> nativeClientProvider) {
    return new GoHttpClientBridgeImpl_Factory(gsonProvider, logUtilProvider, nativeClientProvider);
  }

  public static GoHttpClientBridgeImpl newInstance(Gson gson, LogUtil logUtil,
      NativeGoHttpClient nativeClient) {
    return new GoHttpClientBridgeImpl(gson, logUtil, nativeClient);
  }
}
