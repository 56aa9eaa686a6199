/*
 * Factory for GlobalEventBus, which needs no dependencies, so create hands back one shared factory
 * object instead of allocating a new one each time.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GlobalEventBus_Factory implements Factory<GlobalEventBus> {
  @Override
  public GlobalEventBus get() {
    return newInstance();
  }

  public static GlobalEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobalEventBus newInstance() {
    return new GlobalEventBus();
  }

  /**
   * The holder class builds INSTANCE lazily on the first call to create, and JVM class
   * initialization makes that happen only once across threads.
   */
  private static final class InstanceHolder {
    static final GlobalEventBus_Factory INSTANCE = new GlobalEventBus_Factory();
  }
}
