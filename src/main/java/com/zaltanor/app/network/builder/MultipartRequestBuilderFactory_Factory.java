/*
 * Builds MultipartRequestBuilderFactory objects from a PrefsManager and a SubdomainCreator taken
 * from Dagger providers. create stores the two providers. get reads both and hands them through
 * newInstance to the constructor in that order. Unlike the JSON builder factory, this one takes no
 * Context.
 */
package com.zaltanor.app.network.builder;

import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.SubdomainCreator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here only as an annotation. get keeps no cached value and
 * constructs a new factory on every call.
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
public final class MultipartRequestBuilderFactory_Factory implements Factory<MultipartRequestBuilderFactory> {
  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<SubdomainCreator> subdomainCreatorProvider;

  private MultipartRequestBuilderFactory_Factory(Provider<PrefsManager> prefsManagerProvider,
      Provider<SubdomainCreator> subdomainCreatorProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.subdomainCreatorProvider = subdomainCreatorProvider;
  }

  // prefsManagerProvider is read first. If it throws, subdomainCreatorProvider is never asked.
  @Override
  public MultipartRequestBuilderFactory get() {
    return newInstance(prefsManagerProvider.get(), subdomainCreatorProvider.get());
  }

  // The constructor is private, so factories come only from create.
  public static MultipartRequestBuilderFactory_Factory create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<SubdomainCreator> subdomainCreatorProvider) {
    return new MultipartRequestBuilderFactory_Factory(prefsManagerProvider, subdomainCreatorProvider);
  }

  public static MultipartRequestBuilderFactory newInstance(PrefsManager prefsManager,
      SubdomainCreator subdomainCreator) {
    return new MultipartRequestBuilderFactory(prefsManager, subdomainCreator);
  }
}
