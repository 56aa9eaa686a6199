/*
 * Provides DomainMasker, whose only dependency is the preferences manager; get resolves that
 * provider each time, and newInstance calls the constructor.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding is singleton-scoped. LogUtil_Factory takes a DomainMasker provider, so this binding
 * also feeds the logger's construction.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DomainMasker_Factory implements Factory<DomainMasker> {
  private final Provider<PrefsManager> prefsManagerProvider;

  private DomainMasker_Factory(Provider<PrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DomainMasker get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static DomainMasker_Factory create(Provider<PrefsManager> prefsManagerProvider) {
    return new DomainMasker_Factory(prefsManagerProvider);
  }

  public static DomainMasker newInstance(PrefsManager prefsManager) {
    return new DomainMasker(prefsManager);
  }
}
