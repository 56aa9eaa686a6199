package com.zaltanor.app.view.vpn;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Activity-component entry point. Hilt_DisconnectVPN casts its component to this type to inject the
 * activity's fields.
 */
@OriginatingElement(
    topLevelClass = DisconnectVPN.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DisconnectVPN_GeneratedInjector {
  void injectDisconnectVPN(DisconnectVPN disconnectVPN);
}
