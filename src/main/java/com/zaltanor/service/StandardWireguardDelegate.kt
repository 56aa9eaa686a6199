/*
 * Builds a WireGuard config text from the settings snapshot's template and brings the tunnel up
 * with it. connect runs the base connect, requires a snapshot, builds the config from the first
 * host and a resolved port, creates a GoBackend on the IO dispatcher, and passes the text to
 * commonConnect. prepareConfig stores freshly fetched parameters and builds the same text without
 * connecting. Both read hosts and additionalParams from the base class.
 */
package com.zaltanor.service

import android.content.Context
import com.zaltanor.app.R
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.SplitTunnelMode
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.amnezia.awg.android.backend.ConnectionTest
import org.amnezia.awg.android.backend.GoBackend

/**
 * Standard WireGuard tunnel for Redlink, built from the snapshot's wireguardTemplate
 * and brought up through awg-android's GoBackend.
 */
class StandardWireguardDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    connectionTest: ConnectionTest,
    private val parametersRepository: ParametersRepository,
    packagesUtil: PackagesUtil,
    private val logUtil: LogUtil,
) : WireguardDelegate(connectionTest, parametersRepository, packagesUtil, context, logUtil) {

    /**
     * Resolves the port (a valid forced port wins, otherwise the repository's port, otherwise 0)
     * and builds the config. Returns null when the host list is empty.
     */
    private suspend fun buildWireguard(hosts: List<String>, forcedPort: String?, snapshot: WorkerSettingsSnapshot): String? {
        // The port is resolved off the main thread; forced "51820" gives 51820, forced "abc" logs
        // a warning and falls back to the repository port, or 0 if that is null.
        val port = withContext(Dispatchers.Default) {
            val parsedForced = forcedPort?.toLongOrNull()
            // Only a forced value that is present but not numeric is logged; a null forced port
            // falls back silently.
            if (forcedPort != null && parsedForced == null) {
                logUtil.setLog("buildWireguard: invalid forced port '${forcedPort}' — falling back")
            }
            parsedForced ?: parametersRepository.getPort()?.port ?: 0L
        }
        return buildWireguard(hosts, port.toString(), snapshot)
    }

    /**
     * Only hosts[0] is used, so the other hosts have no effect on the config.
     */
    private fun buildWireguard(hosts: List<String>, port: String, snapshot: WorkerSettingsSnapshot): String? {
        if (hosts.isEmpty()) {
            logUtil.setLog("buildWireguard: hosts is empty — cannot build config")
            return null
        }
        logUtil.setLog("Building configuration for Redlink")
        val wgTemplate = snapshot.wireguardTemplate
        val localAccess = snapshot.localAccessRedlink
        // A custom DNS server wins; otherwise the template's own DNS is used.
        val dns = snapshot.customDnsServer ?: extractDNS(wgTemplate)
        var wireguardConfig = wgTemplate
        // With local access on, every occurrence of the template's extracted AllowedIPs text is
        // replaced by the string resource value.
        if (localAccess) {
            val allowedIps = extractAllowedIPs(wireguardConfig)
            val allowedIpsLocalAccess = context.getString(R.string.local_access_redlink)
            wireguardConfig = wireguardConfig.replace(allowedIps, allowedIpsLocalAccess)
        }
        wireguardConfig = wireguardConfig.replace("{ENDPOINT}", "${hosts[0]}:$port")
        val resultConfig = replaceDns(wireguardConfig, dns)
        // The port is masked in the log.
        logUtil.setLog("RedLink profile built with params: port - ****, localNetworkAccess - $localAccess")
        return resultConfig
    }

    override suspend fun connect(service: IZaltaNorService, splitTunnelMode: SplitTunnelMode, vpnProtocol: VpnProtocolNew?) {
        // The protocol is not passed to the base connect; here it is only logged.
        super.connect(service, splitTunnelMode, null)
        logConnectTo(vpnProtocol)
        // A missing snapshot or a null config throws IllegalStateException and aborts the connect.
        val snapshot = service.currentSettings()
            ?: error("StandardWireguardDelegate.connect: snapshot missing — dispatcher must provide one on every ESTABLISH")
        val data = buildWireguard(hosts, additionalParams.forcedWgPort, snapshot)
            ?: error("StandardWireguardDelegate.connect: buildWireguard returned null (hosts empty or template invalid)")

        withContext(Dispatchers.IO) {
            GoBackend(context)
        }
        commonConnect(data, service)
    }

    suspend fun prepareConfig(snapshot: WorkerSettingsSnapshot): String? {
        val parameters = parametersRepository.getParameters()
        // The fetched parameters are stored in activeConnectionParameters before the config is
        // built.
        activeConnectionParameters = parameters
        return buildWireguard(hosts, additionalParams.forcedWgPort, snapshot)
    }
}
