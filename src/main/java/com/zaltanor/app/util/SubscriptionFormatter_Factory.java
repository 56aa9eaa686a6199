/*
 * Produces SubscriptionFormatter objects from a Context that the qualifier metadata marks as the
 * application context. create stores the provider, get() resolves it, and newInstance calls the
 * constructor.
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
public final class SubscriptionFormatter_Factory implements Factory<SubscriptionFormatter> {
  private final Provider<Context> contextProvider;

  private SubscriptionFormatter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionFormatter get() {
    // The context is requested only when a formatter is asked for, not when the factory is
    // created, and it is requested again on every call.
    return newInstance(contextProvider.get());
  }

  public static SubscriptionFormatter_Factory create(Provider<Context> contextProvider) {
    return new SubscriptionFormatter_Factory(contextProvider);
  }

  public static SubscriptionFormatter newInstance(Context context) {
    return new SubscriptionFormatter(context);
  }
}
