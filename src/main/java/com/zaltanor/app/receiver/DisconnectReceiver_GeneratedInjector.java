/*
 * Entry point installed in the singleton component. Hilt_DisconnectReceiver casts the looked-up
 * component to this type and calls it to fill the receiver's injected fields.
 */
package com.zaltanor.app.receiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point interface for use with {@link DisconnectReceiver}.
 */
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DisconnectReceiver.class
)
public interface DisconnectReceiver_GeneratedInjector {
  void injectDisconnectReceiver(DisconnectReceiver disconnectReceiver);
}
