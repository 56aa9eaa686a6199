/*
 * Builds JsonRequestBuilderFactory objects from a Context, a PrefsManager and a SubdomainCreator,
 * each taken from a Dagger provider. create stores the providers. get reads all three and passes
 * them through newInstance to the constructor in that same order.
 */
package com.zaltanor.app.network.builder;

import android.content.Context;

import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.SubdomainCreator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier annotation marks the Context dependency as the application context. The Singleton
 * scope is only recorded here, and get itself builds a new instance on every call.
 */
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
public final class JsonRequestBuilderFactory_Factory implements Factory<JsonRequestBuilderFactory> {
  // This provider is bound under the ApplicationContext qualifier, not an arbitrary Context.
  private final Provider<Context> contextProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<SubdomainCreator> subdomainCreatorProvider;

  private JsonRequestBuilderFactory_Factory(Provider<Context> contextProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<SubdomainCreator> subdomainCreatorProvider) {
    this.contextProvider = contextProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.subdomainCreatorProvider = subdomainCreatorProvider;
  }

  // Providers are read in order: context, prefsManager, subdomainCreator. If one throws, the later
  // ones are not asked.
  @Override
  public JsonRequestBuilderFactory get() {
    return newInstance(contextProvider.get(), prefsManagerProvider.get(), subdomainCreatorProvider.get());
  }

  public static JsonRequestBuilderFactory_Factory create(Provider<Context> contextProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<SubdomainCreator> subdomainCreatorProvider) {
    return new JsonRequestBuilderFactory_Factory(contextProvider, prefsManagerProvider, subdomainCreatorProvider);
  }

  // This can be called with plain values when no providers are involved.
  public static JsonRequestBuilderFactory newInstance(Context context, PrefsManager prefsManager,
      SubdomainCreator subdomainCreator) {
    return new JsonRequestBuilderFactory(context, prefsManager, subdomainCreator);
  }
}
