/*
 * Creates PrefsManager from a SharedPreferences and a Gson instance taken from two providers.
 * get() resolves both and forwards them to newInstance, which just calls the constructor. The
 * metadata records a singleton scope and no qualifiers.
 */
package com.zaltanor.app.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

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
public final class PrefsManager_Factory implements Factory<PrefsManager> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  private PrefsManager_Factory(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PrefsManager get() {
    // Prefs is resolved before Gson, matching the constructor's parameter order. If the prefs
    // provider throws, Gson is never requested.
    return newInstance(prefsProvider.get(), gsonProvider.get());
  }

  public static PrefsManager_Factory create(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    return new PrefsManager_Factory(prefsProvider, gsonProvider);
  }

  public static PrefsManager newInstance(SharedPreferences prefs, Gson gson) {
    return new PrefsManager(prefs, gson);
  }
}
