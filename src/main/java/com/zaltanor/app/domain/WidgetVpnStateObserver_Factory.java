/*
 * Builds WidgetVpnStateObserver objects for Dagger from five providers: the application Context,
 * GlobalEventBus, ParametersRepository, PrefsManager and ThemeManager. create stores the
 * providers. Every get() resolves all five in that order and calls newInstance, which invokes the
 * observer's constructor. No observer is retained here, so repeated get() calls give separate
 * observers unless they are cached elsewhere.
 */
package com.zaltanor.app.domain;

import android.content.Context;

import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata records a singleton scope and the ApplicationContext qualifier on the Context
 * dependency.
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
public final class WidgetVpnStateObserver_Factory implements Factory<WidgetVpnStateObserver> {
  // The providers are held for the factory's lifetime and queried again on each get().
  private final Provider<Context> contextProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private WidgetVpnStateObserver_Factory(Provider<Context> contextProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<ThemeManager> themeManagerProvider) {
    this.contextProvider = contextProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  // The lookup order matches the constructor parameters, so each resolved value lands in its own
  // slot.
  @Override
  public WidgetVpnStateObserver get() {
    return newInstance(contextProvider.get(), globalEventBusProvider.get(), parametersRepositoryProvider.get(), prefsManagerProvider.get(), themeManagerProvider.get());
  }

  // Only wraps the given providers; no lookups happen until get().
  public static WidgetVpnStateObserver_Factory create(Provider<Context> contextProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<ThemeManager> themeManagerProvider) {
    return new WidgetVpnStateObserver_Factory(contextProvider, globalEventBusProvider, parametersRepositoryProvider, prefsManagerProvider, themeManagerProvider);
  }

  // Direct construction route that needs no providers; get() delegates to it.
  public static WidgetVpnStateObserver newInstance(Context context,
      GlobalEventBus globalEventBus, ParametersRepository parametersRepository,
      PrefsManager prefsManager, ThemeManager themeManager) {
    return new WidgetVpnStateObserver(context, globalEventBus, parametersRepository, prefsManager, themeManager);
  }
}
