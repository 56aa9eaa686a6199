/*
 * Supplies DeviceCodeGenerator with the preferences manager and a kotlin.random.Random, both
 * resolved from providers on every get and passed in that order to the constructor.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.random.Random;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceCodeGenerator_Factory implements Factory<DeviceCodeGenerator> {
  private final Provider<PrefsManager> prefsManagerProvider;

  /**
   * Random is injected rather than created here, so the generator receives whichever Random the
   * graph binds, seeded or not.
   */
  private final Provider<Random> randomProvider;

  private DeviceCodeGenerator_Factory(Provider<PrefsManager> prefsManagerProvider,
      Provider<Random> randomProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.randomProvider = randomProvider;
  }

  @Override
  public DeviceCodeGenerator get() {
    return newInstance(prefsManagerProvider.get(), randomProvider.get());
  }

  public static DeviceCodeGenerator_Factory create(Provider<PrefsManager> prefsManagerProvider,
      Provider<Random> randomProvider) {
    return new DeviceCodeGenerator_Factory(prefsManagerProvider, randomProvider);
  }

  public static DeviceCodeGenerator newInstance(PrefsManager prefsManager, Random random) {
    return new DeviceCodeGenerator(prefsManager, random);
  }
}
