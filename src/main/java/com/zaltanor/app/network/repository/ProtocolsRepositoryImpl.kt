/*
 * Stores the protocol list in preferences as one comma-separated string of enum names. Ports are
 * stored in PortsDao, grouped by protocol type. Each per-protocol write method passes its own
 * fixed VpnProtocolNew value to the DAO.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.dao.PortsDao
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.util.PrefsManager
import javax.inject.Inject

class ProtocolsRepositoryImpl @Inject constructor(
    private val portsDao: PortsDao,
    private val prefsManager: PrefsManager
) : ProtocolsRepository {

    override suspend fun getPorts(type: VpnProtocolNew): List<Port> {
        return portsDao.readByType(type)
    }

    override suspend fun getProtocols(): List<VpnProtocolNew> {
        // Parses each name with valueOf. Any Throwable, such as one from an unknown name, is
        // caught and gives an empty list, so "XRAY,FOO" returns no protocols at all, not just
        // XRAY.
        return try {
            prefsManager.getString("protocols")
                .split(",").map { VpnProtocolNew.valueOf(it) }
        } catch (e: Throwable) {
            listOf()
        }
    }

    override suspend fun getSelectedPort(type: VpnProtocolNew): Port? {
        return portsDao.readSelectedByType(type)
    }

    override suspend fun writeAwgPorts(ports: List<Port>) {
        portsDao.updatePorts(ports, VpnProtocolNew.AWG)
    }

    override suspend fun writeProtocols(protocols: List<VpnProtocolNew>) {
        // Writes enum names joined by commas, the format that getProtocols parses back.
        prefsManager.setString("protocols", protocols.joinToString(",") { it.name })
    }

    override suspend fun writeWireguardPorts(ports: List<Port>) {
        portsDao.updatePorts(ports, VpnProtocolNew.WIREGUARD)
    }

    override suspend fun writeXrayPorts(ports: List<Port>) {
        portsDao.updatePorts(ports, VpnProtocolNew.XRAY)
    }

    override suspend fun updatePorts(ports: List<Port>) {
        portsDao.update(ports)
    }

}
