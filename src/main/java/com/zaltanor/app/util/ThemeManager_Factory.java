/*
 * Constructs ThemeManager from a PrefsManager and a Context that the metadata marks as the
 * application context. create stores both providers, get() resolves them in constructor order, and
 * newInstance performs the construction under the recorded singleton scope.
 */
package com.zaltanor.app.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ThemeManager_Factory implements Factory<ThemeManager> {
  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<Context> contextProvider;

  private ThemeManager_Factory(Provider<PrefsManager> prefsManagerProvider,
      Provider<Context> contextProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeManager get() {
    // PrefsManager is fetched before the Context, so if the first provider throws, the second is
    // never called.
    return newInstance(prefsManagerProvider.get(), contextProvider.get());
  }

  public static ThemeManager_Factory create(Provider<PrefsManager> prefsManagerProvider,
      Provider<Context> contextProvider) {
    return new ThemeManager_Factory(prefsManagerProvider, contextProvider);
  }

  public static ThemeManager newInstance(PrefsManager prefsManager, Context context) {
    return new ThemeManager(prefsManager, context);
  }
}
