/*
 * Exposes AppModule's InAppNotificationManager as a Singleton-scoped binding; get() calls the
 * static helper, which calls the module and checks the result.
 */
package com.zaltanor.app.di;

import com.zaltanor.app.domain.InAppNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideInAppNotificationManagerFactory implements Factory<InAppNotificationManager> {
  private final AppModule module;

  private AppModule_ProvideInAppNotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Holds no cached manager: each call reaches the module, and sharing one instance depends on the
   * component honouring the Singleton scope.
   */
  @Override
  public InAppNotificationManager get() {
    return provideInAppNotificationManager(module);
  }

  public static AppModule_ProvideInAppNotificationManagerFactory create(AppModule module) {
    return new AppModule_ProvideInAppNotificationManagerFactory(module);
  }

  public static InAppNotificationManager provideInAppNotificationManager(AppModule instance) {
    // Null results throw.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppNotificationManager());
  }
}
