/*
 * Produces ResolveDnsRepositoryImpl by combining a DomainResolver and a DeviceCodeGenerator taken
 * from their providers. create wraps the two providers and get resolves them on each call. Both
 * get and direct callers go through newInstance, so the repository is always built the same way.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.network.dnsResolve.DomainResolver;
import com.zaltanor.app.util.DeviceCodeGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResolveDnsRepositoryImpl_Factory implements Factory<ResolveDnsRepositoryImpl> {
  private final Provider<DomainResolver> domainResolverProvider;

  private final Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider;

  private ResolveDnsRepositoryImpl_Factory(Provider<DomainResolver> domainResolverProvider,
      Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider) {
    this.domainResolverProvider = domainResolverProvider;
    this.deviceCodeGeneratorProvider = deviceCodeGeneratorProvider;
  }

  @Override
  public ResolveDnsRepositoryImpl get() {
    // The factory keeps no instance, so each call resolves both providers again and returns a new
    // repository.
    return newInstance(domainResolverProvider.get(), deviceCodeGeneratorProvider.get());
  }

  public static ResolveDnsRepositoryImpl_Factory create(
      Provider<DomainResolver> domainResolverProvider,
      Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider) {
    return new ResolveDnsRepositoryImpl_Factory(domainResolverProvider, deviceCodeGeneratorProvider);
  }

  public static ResolveDnsRepositoryImpl newInstance(DomainResolver domainResolver,
      DeviceCodeGenerator deviceCodeGenerator) {
    return new ResolveDnsRepositoryImpl(domainResolver, deviceCodeGenerator);
  }
}
