/*
 * Hilt entry point, installed in the service component, through which the component fills the
 * injected fields of a BaseVpnWorkerService.
 */
package com.zaltanor.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseVpnWorkerService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface BaseVpnWorkerService_GeneratedInjector {
  void injectBaseVpnWorkerService(BaseVpnWorkerService baseVpnWorkerService);
}
