package com.zaltanor.app.view.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Singleton-component entry point. Hilt_RsvTinyWidgetReceiver casts the application's component to
 * this type to inject the receiver's fields.
 */
@OriginatingElement(
    topLevelClass = RsvTinyWidgetReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RsvTinyWidgetReceiver_GeneratedInjector {
  void injectRsvTinyWidgetReceiver(RsvTinyWidgetReceiver rsvTinyWidgetReceiver);
}
