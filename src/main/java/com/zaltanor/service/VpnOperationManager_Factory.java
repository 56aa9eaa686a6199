/*
 * Creates VpnOperationManager through its no-argument constructor; with no dependencies, one
 * shared factory instance is enough. get() builds a new manager on every call, and the Singleton
 * scope in the metadata is not applied inside this class.
 */
package com.zaltanor.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class VpnOperationManager_Factory implements Factory<VpnOperationManager> {
  @Override
  public VpnOperationManager get() {
    return newInstance();
  }

  public static VpnOperationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VpnOperationManager newInstance() {
    return new VpnOperationManager();
  }

  /**
   * INSTANCE is created when create first touches this holder class, and JVM class initialization
   * makes that happen once.
   */
  private static final class InstanceHolder {
    static final VpnOperationManager_Factory INSTANCE = new VpnOperationManager_Factory();
  }
}
