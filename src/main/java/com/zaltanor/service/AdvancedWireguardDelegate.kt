/*
 * Builds a tunnel config from the template in a WorkerSettingsSnapshot and, on connect, hands the
 * finished text to the inherited commonConnect. prepareConfig and connect both read the inherited
 * hosts and additionalParams.forcedAwgPort, then call buildAwg, which settles the port, and
 * buildConfig, which fills in the template. prepareConfig first reloads activeConnectionParameters
 * from the repository and only returns the text. connect first runs super.connect and needs a
 * snapshot from the service. An empty host list yields null in prepareConfig and an exception in
 * connect.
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

class AdvancedWireguardDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    connectionTest: ConnectionTest,
    private val parametersRepository: ParametersRepository,
    private val packagesUtil: PackagesUtil,
    private val logUtil: LogUtil,
) : WireguardDelegate(
    connectionTest = connectionTest,
    parametersRepository = parametersRepository,
    packagesUtil = packagesUtil,
    context = context,
    logUtil = logUtil,
) {

    /**
     * Builds the WireGuard config content WITHOUT activating the VPN tunnel.
     * Returns null if hosts are empty.
     */
    suspend fun prepareConfig(snapshot: WorkerSettingsSnapshot): String? {
        // Load fresh connection parameters
        activeConnectionParameters = parametersRepository.getParameters()
        val hosts = this.hosts
        val forcedPort = additionalParams.forcedAwgPort
        // Nothing is started here, unlike connect. A null result comes only from buildConfig's
        // empty-host check.
        return buildAwg(hosts, forcedPort, snapshot)
    }

    override suspend fun connect(
        service: IZaltaNorService,
        splitTunnelMode: SplitTunnelMode,
        vpnProtocol: VpnProtocolNew?,
    ) {
        // The parent receives null instead of vpnProtocol. The requested protocol is used only by
        // the log call on the next line.
        super.connect(service, splitTunnelMode, null)
        logConnectTo(vpnProtocol)

        // The template and preferences used for the AWG config come from the
        // settings snapshot of the current connect attempt.
        val snapshot = service.currentSettings()
            ?: throw IllegalStateException(
                "AdvancedWireguardDelegate.connect: snapshot missing — " +
                "dispatcher must provide one on every ESTABLISH"
            )

        // Unlike prepareConfig, activeConnectionParameters is not reloaded here, so the values are
        // whatever is current after super.connect.
        val hosts = this.hosts
        val forcedPort = additionalParams.forcedAwgPort

        // In buildConfig, null comes only from an empty host list, so that is the case this
        // exception reports.
        val config = buildAwg(hosts, forcedPort, snapshot)
            ?: throw IllegalStateException(
                "AdvancedWireguardDelegate.connect: buildAwg returned null " +
                "(hosts empty or template invalid)"
            )

        withContext(Dispatchers.IO) {
            GoBackend(context)
        }

        // Only reached with a non-null config, because both failure cases above throw first.
        commonConnect(config, service)
    }

    private suspend fun buildAwg(
        hosts: List<String>,
        forcedAwgPort: String?,
        snapshot: WorkerSettingsSnapshot,
    ): String? {

        // Port choice: a forced value that parses as a number wins, otherwise the repository port,
        // otherwise 0. For example, "51820" gives 51820; "abc" is logged and falls back to the
        // repository port; a null repository port then gives 0, and the endpoint becomes "host:0".
        val port = withContext(Dispatchers.Default) {
            val forced = forcedAwgPort?.toLongOrNull()
            if (forcedAwgPort != null && forced == null) {
                logUtil.setLog(
                    "buildAwg: invalid forced port '$forcedAwgPort' — falling back"
                )
            }
            forced ?: parametersRepository.getPort()?.port ?: 0L
        }

        // The numeric port is rendered in decimal, so a forced value such as "0443" becomes "443".
        return buildConfig(hosts, port.toString(), snapshot)
    }

    private fun buildConfig(
        hosts: List<String>,
        port: String,
        snapshot: WorkerSettingsSnapshot,
    ): String? {
        // This check must stay ahead of hosts.first() below, which throws NoSuchElementException
        // on an empty list.
        if (hosts.isEmpty()) {
            logUtil.setLog("buildAwg: hosts is empty — cannot build config")
            return null
        }
        logUtil.setLog("Building configuration for RedLink Shadow Random")
        // Template, local network access flag and DNS override are read from
        // the settings snapshot.
        var template = snapshot.awgTemplate
        val localNetworkAccess = snapshot.localAccessRedlink

        // A custom DNS server from the snapshot takes precedence over the DNS line already in the
        // template.
        val dns = snapshot.customDnsServer ?: extractDNS(template)

        if (localNetworkAccess) {
            val allowedIP = extractAllowedIPs(template)
            val localNetworkIP = context.getString(R.string.local_access_redlink)
            // Every occurrence of the extracted AllowedIPs text is replaced with the local-access
            // string resource. The DNS value was captured before this step, so it comes from the
            // unmodified template.
            template = template.replace(allowedIP, localNetworkIP)
        }

        // A configured, non-blank awgIp is used as the endpoint host;
        // otherwise the first host is used.
        val endpoint = additionalParams.awgIp
            ?.takeIf { it.isNotBlank() }
            ?: hosts.first()

        val result = replaceDns(
            template.replace("{ENDPOINT}", "${endpoint}:${port}"),
            dns
        )

        // The port is masked in the log. Only the local-access flag is written out.
        logUtil.setLog("RedLink Shadow Random profile built with params: port - ****, localNetworkAccess - $localNetworkAccess")
        return result
    }
}
