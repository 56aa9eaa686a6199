/*
 * Builds AdBlockUtil from the preferences manager: create wraps the provider, get resolves it, and
 * newInstance calls the constructor.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding is marked singleton-scoped, yet get constructs a new object on every call; one
 * shared instance depends on the component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AdBlockUtil_Factory implements Factory<AdBlockUtil> {
  private final Provider<PrefsManager> prefsManagerProvider;

  private AdBlockUtil_Factory(Provider<PrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public AdBlockUtil get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static AdBlockUtil_Factory create(Provider<PrefsManager> prefsManagerProvider) {
    return new AdBlockUtil_Factory(prefsManagerProvider);
  }

  public static AdBlockUtil newInstance(PrefsManager prefsManager) {
    return new AdBlockUtil(prefsManager);
  }
}
