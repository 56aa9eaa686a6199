/*
 * Builds NotificationsInteractor from a single Context provider qualified as the application
 * context. create() stores the provider, get() fetches the Context, and newInstance constructs the
 * interactor.
 */
package com.zaltanor.app.domain;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NotificationsInteractor_Factory implements Factory<NotificationsInteractor> {
  private final Provider<Context> contextProvider;

  private NotificationsInteractor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationsInteractor get() {
    // The Context is looked up on each call, and this class caches no interactor, even though
    // ScopeMetadata records Singleton for the binding.
    return newInstance(contextProvider.get());
  }

  public static NotificationsInteractor_Factory create(Provider<Context> contextProvider) {
    return new NotificationsInteractor_Factory(contextProvider);
  }

  public static NotificationsInteractor newInstance(Context context) {
    return new NotificationsInteractor(context);
  }
}
