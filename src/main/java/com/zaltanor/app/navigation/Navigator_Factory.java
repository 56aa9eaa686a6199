/*
 * Builds Navigator objects from an AuthRepository and a GlobalEventBus taken from Dagger
 * providers. create stores the two providers. get reads both and passes them to newInstance, which
 * calls the Navigator constructor in that argument order.
 */
package com.zaltanor.app.navigation;

import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.util.GlobalEventBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here only as an annotation. get keeps no cached instance and
 * constructs a new Navigator on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class Navigator_Factory implements Factory<Navigator> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private Navigator_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.globalEventBusProvider = globalEventBusProvider;
  }

  @Override
  public Navigator get() {
    return newInstance(authRepositoryProvider.get(), globalEventBusProvider.get());
  }

  // The constructor is private, so factories come only from create.
  public static Navigator_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider) {
    return new Navigator_Factory(authRepositoryProvider, globalEventBusProvider);
  }

  // This can be called with plain values when no providers are involved.
  public static Navigator newInstance(AuthRepository authRepository,
      GlobalEventBus globalEventBus) {
    return new Navigator(authRepository, globalEventBus);
  }
}
