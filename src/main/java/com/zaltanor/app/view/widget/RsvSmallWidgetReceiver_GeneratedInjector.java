package com.zaltanor.app.view.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Singleton-component entry point. Hilt_RsvSmallWidgetReceiver casts the application's component to
 * this type to inject the receiver's fields.
 */
@OriginatingElement(
    topLevelClass = RsvSmallWidgetReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RsvSmallWidgetReceiver_GeneratedInjector {
  void injectRsvSmallWidgetReceiver(RsvSmallWidgetReceiver rsvSmallWidgetReceiver);
}
