/*
 * Hilt entry point in ServiceComponent, whose single method the component implements to inject a
 * WireguardVpnService's fields.
 */
package com.zaltanor.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(
    topLevelClass = WireguardVpnService.class
)
public interface WireguardVpnService_GeneratedInjector {
  void injectWireguardVpnService(WireguardVpnService wireguardVpnService);
}
