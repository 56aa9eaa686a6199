/*
 * Declares the Hilt entry point, installed in ServiceComponent, whose single method the component
 * implements to inject a VpnDispatcherService.
 */
package com.zaltanor.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(
    topLevelClass = VpnDispatcherService.class
)
public interface VpnDispatcherService_GeneratedInjector {
  void injectVpnDispatcherService(VpnDispatcherService vpnDispatcherService);
}
