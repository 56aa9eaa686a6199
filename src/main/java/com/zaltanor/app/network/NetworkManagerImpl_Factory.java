/*
 * Builds NetworkManagerImpl objects from three Dagger providers: a Gson instance, an HttpTransport
 * and a kotlinx.serialization Json configuration. create stores the providers. get reads each one
 * and passes the values through newInstance to the NetworkManagerImpl constructor, in the order
 * gson, transport, appJson.
 */
package com.zaltanor.app.network;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

/**
 * The scope annotation names no scope, and get builds a new NetworkManagerImpl on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkManagerImpl_Factory implements Factory<NetworkManagerImpl> {
  private final Provider<Gson> gsonProvider;

  private final Provider<HttpTransport> transportProvider;

  private final Provider<Json> appJsonProvider;

  private NetworkManagerImpl_Factory(Provider<Gson> gsonProvider,
      Provider<HttpTransport> transportProvider, Provider<Json> appJsonProvider) {
    this.gsonProvider = gsonProvider;
    this.transportProvider = transportProvider;
    this.appJsonProvider = appJsonProvider;
  }

  // Providers are read in argument order, so a failure in gsonProvider stops before the other two
  // are asked.
  @Override
  public NetworkManagerImpl get() {
    return newInstance(gsonProvider.get(), transportProvider.get(), appJsonProvider.get());
  }

  public static NetworkManagerImpl_Factory create(Provider<Gson> gsonProvider,
      Provider<HttpTransport> transportProvider, Provider<Json> appJsonProvider) {
    return new NetworkManagerImpl_Factory(gsonProvider, transportProvider, appJsonProvider);
  }

  // Two JSON libraries are passed side by side. Their order must match the constructor's parameter
  // list.
  public static NetworkManagerImpl newInstance(Gson gson, HttpTransport transport,
      Json appJson) {
    return new NetworkManagerImpl(gson, transport, appJson);
  }
}
