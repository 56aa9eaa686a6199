package com.zaltanor.app.network.repository

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew

interface ProtocolsRepository {

    /**
     * May be null. The shown implementation returns an empty list instead.
     */
    suspend fun getProtocols(): List<VpnProtocolNew>?

    suspend fun getPorts(type: VpnProtocolNew): List<Port>?

    suspend fun getSelectedPort(type: VpnProtocolNew): Port?

    suspend fun writeProtocols(protocols: List<VpnProtocolNew>)

    /**
     * Each writer stores ports under its own protocol type.
     */
    suspend fun writeWireguardPorts(ports: List<Port>)

    suspend fun writeXrayPorts(ports: List<Port>)

    suspend fun writeAwgPorts(ports: List<Port>)

}
