/*
 * Hilt entry point in the service component that Hilt_SingboxVpnService uses to inject the fields
 * of a SingboxVpnService.
 */
package com.zaltanor.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SingboxVpnService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface SingboxVpnService_GeneratedInjector {
  void injectSingboxVpnService(SingboxVpnService singboxVpnService);
}
