/*
 * Supplies NativeGoHttpClientImpl objects, which take no constructor arguments, so the factory
 * holds no providers and one shared instance of it serves every caller.
 */
package com.zaltanor.app.network.go;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NativeGoHttpClientImpl_Factory implements Factory<NativeGoHttpClientImpl> {
  @Override
  public NativeGoHttpClientImpl get() {
    return newInstance();
  }

  public static NativeGoHttpClientImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NativeGoHttpClientImpl newInstance() {
    return new NativeGoHttpClientImpl();
  }

  // The JVM creates INSTANCE on first use in create(), and class initialisation guarantees that
  // this happens once, even across threads.
  private static final class InstanceHolder {
    static final NativeGoHttpClientImpl_Factory INSTANCE = new NativeGoHttpClientImpl_Factory();
  }
}
