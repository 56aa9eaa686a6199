package com.zaltanor.app.network.repository

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew

interface ProtocolsRepository {

    /**
     * An empty list when none are stored.
     */
    suspend fun getProtocols(): List<VpnProtocolNew>

    suspend fun getPorts(type: VpnProtocolNew): List<Port>

    suspend fun getSelectedPort(type: VpnProtocolNew): Port?

    suspend fun writeProtocols(protocols: List<VpnProtocolNew>)

    /**
     * Each writer stores ports under its own protocol type.
     */
    suspend fun writeWireguardPorts(ports: List<Port>)

    suspend fun writeXrayPorts(ports: List<Port>)

    suspend fun writeAwgPorts(ports: List<Port>)

    /**
     * Saves changes to ports that are already stored, such as their selection.
     */
    suspend fun updatePorts(ports: List<Port>)

}
