package com.zaltanor.app.fcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Service-component entry point. Hilt_RSVFirebaseMessagingService casts its component to this type
 * to inject the service's fields.
 */
@OriginatingElement(
    topLevelClass = RSVFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface RSVFirebaseMessagingService_GeneratedInjector {
  void injectRSVFirebaseMessagingService(RSVFirebaseMessagingService rSVFirebaseMessagingService);
}
