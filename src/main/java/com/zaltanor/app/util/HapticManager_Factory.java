/*
 * Builds HapticManager from a Context provider, calling the constructor again on every get.
 */
package com.zaltanor.app.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope and no qualifier: each get makes a new HapticManager, and the Context comes from the
 * unqualified Context binding in the graph.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HapticManager_Factory implements Factory<HapticManager> {
  private final Provider<Context> contextProvider;

  private HapticManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HapticManager get() {
    return newInstance(contextProvider.get());
  }

  public static HapticManager_Factory create(Provider<Context> contextProvider) {
    return new HapticManager_Factory(contextProvider);
  }

  public static HapticManager newInstance(Context context) {
    return new HapticManager(context);
  }
}
