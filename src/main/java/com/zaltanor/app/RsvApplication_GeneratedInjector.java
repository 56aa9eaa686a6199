package com.zaltanor.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Singleton-component entry point. Hilt_RsvApplication casts the application's component to this
 * type to inject the application's fields.
 */
@OriginatingElement(
    topLevelClass = RsvApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RsvApplication_GeneratedInjector {
  void injectRsvApplication(RsvApplication rsvApplication);
}
