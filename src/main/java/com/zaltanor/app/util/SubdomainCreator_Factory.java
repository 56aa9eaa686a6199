/*
 * Supplies SubdomainCreator objects whose only dependency is a PrefsManager. get() pulls one from
 * the stored provider and passes it to newInstance, which calls the constructor.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class SubdomainCreator_Factory implements Factory<SubdomainCreator> {
  private final Provider<PrefsManager> prefsManagerProvider;

  private SubdomainCreator_Factory(Provider<PrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public SubdomainCreator get() {
    // Builds a new SubdomainCreator on each call. This method keeps no instance, so any reuse
    // under the recorded singleton scope has to happen outside it.
    return newInstance(prefsManagerProvider.get());
  }

  public static SubdomainCreator_Factory create(Provider<PrefsManager> prefsManagerProvider) {
    return new SubdomainCreator_Factory(prefsManagerProvider);
  }

  public static SubdomainCreator newInstance(PrefsManager prefsManager) {
    return new SubdomainCreator(prefsManager);
  }
}
