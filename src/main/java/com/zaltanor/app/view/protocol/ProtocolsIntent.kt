/*
 * Closed set of intent messages: a view-created signal, a picked protocol or port, and two
 * payloads carrying a selected protocol, its ports and a ports-visibility flag.
 */
package com.zaltanor.app.view.protocol

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew

sealed class ProtocolsIntent {
    object ViewCreated: ProtocolsIntent()
    data class ProtocolPicked(val protocol: VpnProtocolNew): ProtocolsIntent()
    data class PortPicked(val port: Port): ProtocolsIntent()
    data class InitialDataLoaded(
        val protocols: List<VpnProtocolNew>,
        val selectedProtocol: VpnProtocolNew,
        val ports: List<Port>,
        val portsVisibility: Boolean
    ): ProtocolsIntent()
    /**
     * Unlike InitialDataLoaded, this carries no protocol list.
     */
    data class ProtocolDataUpdated(
        val newSelectedProtocol: VpnProtocolNew,
        val newPorts: List<Port>,
        val newPortsVisibility: Boolean
    ): ProtocolsIntent()
}
