package com.zaltanor.app.util;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Singleton-component entry point. Hilt_PackageReceiver casts the application's component to this
 * type to inject the receiver's fields.
 */
@OriginatingElement(
    topLevelClass = PackageReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface PackageReceiver_GeneratedInjector {
  void injectPackageReceiver(PackageReceiver packageReceiver);
}
