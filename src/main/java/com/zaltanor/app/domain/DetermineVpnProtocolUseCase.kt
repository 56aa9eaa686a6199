/*
 * Picks the VPN protocol to use and stores a matching port. A stored protocol other than AUTO is
 * returned as is. Otherwise the protocol comes from the current location's recommendation, then
 * from a saved recommended protocol name, and falls back to XRAY. For protocols that use ports,
 * the port is taken from the saved "rec_port" string, or else from the first database port of that
 * type. All work runs on the IO dispatcher, and errors during resolution are logged and return
 * null.
 */
package com.zaltanor.app.domain

import android.text.TextUtils
import com.zaltanor.app.db.dao.PortsDao
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetermineVpnProtocolUseCase @Inject constructor(
    private val locationsRepository: LocationsRepository,
    private val parametersRepository: ParametersRepository,
    private val portsDao: PortsDao,
    private val prefsManager: PrefsManager,
    private val logUtil: LogUtil,
) {
    /**
     * Passing withInitial = false skips the stored protocol, so a recommendation is always
     * resolved.
     */
    suspend operator fun invoke(withInitial: Boolean = true): VpnProtocolNew? = withContext(Dispatchers.IO) {
        var protocol = VpnProtocolNew.AUTO

        if (withInitial) {
            protocol = parametersRepository.getProtocol()
            logUtil.setLog("DetermineVpnProtocolUseCase: Initial protocol from repo: $protocol")
        }

        if (protocol != VpnProtocolNew.AUTO) {
            return@withContext protocol
        }

        // Failures while resolving the recommended protocol are logged and yield null
        runCatching {
            val currentLocation = parametersRepository.getLocation()
            val location = currentLocation?.code?.let {
                locationsRepository.getLocationByCode(it)
            }

            val locProt = location?.resolveRecommendedProtocol(prefsManager)
            protocol = if (locProt != null) {
                // Saving the location's port here lets getRecommendedPort return it before it ever
                // queries the database.
                prefsManager.setString("rec_port", locProt.second)
                logUtil.setLog("DetermineVpnProtocolUseCase: Recommended location protocol: ${locProt.first}")
                locProt.first
            } else {
                getRecommendedProtocol().also {
                    logUtil.setLog("DetermineVpnProtocolUseCase: Recommended protocol: $it")
                }
            }

            if (!protocol.isProtocolWithPorts()) {
                logUtil.debug("[DEBUG] DetermineVpnProtocolUseCase: Set current port null")
                parametersRepository.updatePort()
                return@runCatching protocol
            }

            val recommendedPort = getRecommendedPort(protocol)

            logUtil.debug("[DEBUG] DetermineVpnProtocolUseCase: Set recommended port: $recommendedPort ")
            // Only numeric strings update the port. For example, "443" is saved, while "" or "abc"
            // leaves the current port unchanged.
            if (recommendedPort.isNotEmpty() && TextUtils.isDigitsOnly(recommendedPort)) {
                val port = Port.create(protocol, port = recommendedPort.toLong())
                parametersRepository.updatePort(port)
            }

            protocol
        }.getOrElse {
            logUtil.setLog("DetermineVpnProtocolUseCase: Error resolving protocol: ${it.message}")
            null
        }
    }

    private suspend fun getRecommendedPort(protocol: VpnProtocolNew): String {
        var port: String = prefsManager.getString("rec_port")
        // A saved rec_port takes precedence over the database even if it was stored for a
        // different protocol, because nothing here checks the protocol.
        if (port.isNotEmpty()) return port

        val ports = portsDao.readByType(protocol)
        // This returns an empty string when no ports of this type exist, which makes invoke skip
        // updating the port.
        port = if (ports.isEmpty()) "" else ports[0].port.toString()
        return port
    }

    fun getRecommendedProtocol(): VpnProtocolNew {
        logUtil.setLog("prefsManager: $prefsManager")
        val recommendedProtocolString = prefsManager.getString("recommended_protocol_name")
        return if (recommendedProtocolString.isNotEmpty()) {
            logUtil.debug("[DEBUG] recommendedProtocol determine: $recommendedProtocolString")
            // The saved name is upper-cased, so "xray" maps to XRAY. A name that matches no
            // constant makes valueOf throw, and invoke's runCatching turns that into null.
            VpnProtocolNew.valueOf(recommendedProtocolString.uppercase(Locale.ROOT))
        } else {
            logUtil.debug("[DEBUG] recommendedProtocol default Xray")
            VpnProtocolNew.XRAY
        }
    }
}
