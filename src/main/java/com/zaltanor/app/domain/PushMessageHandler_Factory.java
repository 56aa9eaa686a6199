/*
 * Builds PushMessageHandler objects for Dagger's Factory interface from eight Provider instances,
 * one per constructor argument. create only stores the providers. Each later get() asks every
 * provider for a value in declaration order and passes the values to newInstance, which calls the
 * PushMessageHandler constructor with the same eight arguments. The factory keeps no built
 * handler, so every get() returns a new object unless whoever calls it caches the result.
 */
package com.zaltanor.app.domain;

import android.content.Context;

import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata records that PushMessageHandler is bound as a singleton and that its Context
 * dependency carries the Hilt ApplicationContext qualifier; the factory itself enforces neither,
 * since get() never reuses an instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PushMessageHandler_Factory implements Factory<PushMessageHandler> {
  // Providers are kept rather than their values, so dependencies are looked up on each get() call
  // and not when the factory is created.
  private final Provider<Context> contextProvider;

  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Private, so instances come only from create; the parameter order here matches the field list
  // and the order get() passes values on.
  private PushMessageHandler_Factory(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.disconnectVpnUseCaseProvider = disconnectVpnUseCaseProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  // Resolves all eight providers on every call; if one of them throws, the handler's constructor
  // is never reached and nothing is built.
  @Override
  public PushMessageHandler get() {
    return newInstance(contextProvider.get(), notificationsInteractorProvider.get(), locationsRepositoryProvider.get(), globalEventBusProvider.get(), parametersRepositoryProvider.get(), disconnectVpnUseCaseProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  // Static entry point for wiring code; it captures the providers without calling them, so a
  // provider that would fail is not noticed until get().
  public static PushMessageHandler_Factory create(Provider<Context> contextProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<DisconnectVpnUseCase> disconnectVpnUseCaseProvider,
      Provider<LogUtil> logUtilProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new PushMessageHandler_Factory(contextProvider, notificationsInteractorProvider, locationsRepositoryProvider, globalEventBusProvider, parametersRepositoryProvider, disconnectVpnUseCaseProvider, logUtilProvider, prefsManagerProvider);
  }

  // Builds a handler straight from ready values, bypassing providers; get() uses this same path,
  // so construction logic lives in one place.
  public static PushMessageHandler newInstance(Context context,
      NotificationsInteractor notificationsInteractor, LocationsRepository locationsRepository,
      GlobalEventBus globalEventBus, ParametersRepository parametersRepository,
      DisconnectVpnUseCase disconnectVpnUseCase, LogUtil logUtil, PrefsManager prefsManager) {
    return new PushMessageHandler(context, notificationsInteractor, locationsRepository, globalEventBus, parametersRepository, disconnectVpnUseCase, logUtil, prefsManager);
  }
}
