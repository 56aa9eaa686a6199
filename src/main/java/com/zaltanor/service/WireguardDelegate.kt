/*
 * Runs a userspace AmneziaWG tunnel on top of a VPN service. commonConnect parses the config text,
 * waits for peer endpoints to resolve, builds and establishes the TUN interface, starts the Go
 * backend on a duplicate of its descriptor, and then starts a network monitor. On each network
 * change the monitor calls rebuild, which restarts the backend on the stored descriptor and
 * config. currentTunnelHandle and currentGoConfig are shared by connect, rebuild and disconnect,
 * with -1 meaning no running tunnel. rebuild and the teardown in disconnect both hold
 * rebuildMutex.
 */
package com.zaltanor.service

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.system.OsConstants
import android.util.Log
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PackagesUtil
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.amnezia.awg.GoBackend
import org.amnezia.awg.android.backend.BackendException
import org.amnezia.awg.android.backend.ConnectionTest
import org.amnezia.awg.android.model.WireguardState
import org.amnezia.awg.config.BadConfigException
import org.amnezia.awg.config.Config

abstract class WireguardDelegate(
    private val connectionTest: ConnectionTest,
    parametersRepository: ParametersRepository,
    packagesUtil: PackagesUtil,
    private val context: Context,
    private val logUtil: LogUtil
) : BaseVpnDelegate(parametersRepository, packagesUtil, logUtil) {

    /**
     * Userspace config string from the last successful connect, reused by rebuild. disconnect
     * clears it.
     */
    private var currentGoConfig: String? = null

    /**
     * Volatile because connect, disconnect and the monitor callback can touch it from different
     * threads.
     */
    @Volatile
    private var networkMonitor: WireguardNetworkMonitor? = null

    /**
     * Backend handle of the running tunnel, or -1 when none is up. rebuild and disconnect both
     * treat -1 as nothing to tear down.
     */
    private var currentTunnelHandle: Int = -1

    private val rebuildMutex = kotlinx.coroutines.sync.Mutex()


    /**
     * Replaces the running backend instance with a new one on the same TUN descriptor and config,
     * for example after the network changes. The mutex keeps it from overlapping with another
     * rebuild or with disconnect.
     */
    private suspend fun rebuild() {
        rebuildMutex.withLock {
            val handle = currentTunnelHandle
            if (handle == -1) {
                logUtil.setLog("WG rebuild skipped: tunnel down")
                return
            }
            val pfd = service.tunPfd
            if (pfd == null) {
                logUtil.setLog("WG rebuild skipped: no PFD")
                return
            }
            val config = currentGoConfig
            if (config == null) {
                logUtil.setLog("WG rebuild skipped: no config")
                return
            }

            logUtil.setLog("WG rebuild: turning off old handle $handle")
            // The handle is cleared before the old instance is stopped. If any step below fails,
            // it stays -1, so later rebuild or disconnect calls skip the teardown.
            currentTunnelHandle = -1
            GoBackend.awgTurnOff(handle)

            val dupFd = try {
                // The backend gets a detached duplicate it can own and close. The stored
                // descriptor stays open for later rebuilds.
                pfd.dup().detachFd()
            } catch (e: IOException) {
                logUtil.setLog("WG rebuild failed: cannot dup PFD: ${e.message}")
                setState(WireguardState.DISCONNECTED)
                return
            }
            val newHandle = GoBackend.awgTurnOn("Redlink", dupFd, config)
            if (newHandle < 0) {
                logUtil.setLog("WG rebuild failed: $newHandle (will retry via keepAlive)")
                setState(WireguardState.DISCONNECTED)
                return
            }
            currentTunnelHandle = newHandle
            // Both backend sockets are protected so the tunnel's own traffic is not routed back
            // into the VPN.
            service.protectSocket(GoBackend.awgGetSocketV4(newHandle))
            service.protectSocket(GoBackend.awgGetSocketV6(newHandle))
            logUtil.setLog("WG rebuild: new handle $newHandle")
        }
    }

    private fun removeNotification() {
        MainScope().launch {
            try {
                val nManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nManager.cancel(-809921680)
            } catch (e: Throwable) {
                logUtil.setLog("Unable to delete notification: " + e.message)
            }
        }
    }

    /**
     * Maps backend states to UI states. CONNECTED and DISCONNECTED map directly, and every other
     * state shows as CONNECTING.
     */
    private fun setState(newState: WireguardState) {
        val finalState = when (newState) {
            WireguardState.CONNECTED -> UiState.CONNECTED
            WireguardState.DISCONNECTED -> UiState.NOT_CONNECTED
            else -> UiState.CONNECTING
        }
        service.updateState(finalState)
    }

    private fun startNetworkMonitor() {
        // Any earlier monitor is stopped first, so only one of them ever triggers rebuilds.
        networkMonitor?.stop()
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callback ignores its argument and always runs a full rebuild.
        networkMonitor = WireguardNetworkMonitor(manager, { _ ->
            rebuild()
        }, logUtil = logUtil).also { it.start() }
        logUtil.setLog("WG monitor started")
    }


    /**
     * A non-null result from prepare means the VPN is not authorized yet, so connecting stops with
     * VPN_NOT_AUTHORIZED before any state changes.
     */
    protected suspend fun commonConnect(
        configRaw: String,
        service: IZaltaNorService
    ) {
        val config = parseWireguardConfig(configRaw) { logUtil.setLog(it) }
        val vpnPrepared = service.prepare()
        if (vpnPrepared != null) {
            throw BackendException(BackendException.Reason.VPN_NOT_AUTHORIZED)
        }
        setState(WireguardState.CONNECTING)
        showNotification(UiState.CONNECTING)

        // Retries while any peer endpoint is still unresolved, waiting one second between tries.
        // With 10 retries, tries 0 to 8 log a warning and wait, and try 9 throws
        // DNS_RESOLUTION_FAILURE. That gives at most ten checks.
        for (i in 0..DNS_RESOLUTION_RETRIES) {
            var unresolved = false
            for (peer in config.peers) {
                val endpoint = peer.endpoint.orElse(null)
                if (endpoint != null && endpoint.resolved.orElse(null) == null) {
                    unresolved = true
                    if (i < DNS_RESOLUTION_RETRIES - 1)
                        Log.w(TAG, "DNS host \"${endpoint.host}\" failed to resolve; trying again")
                    else
                        throw BackendException(
                            BackendException.Reason.DNS_RESOLUTION_FAILURE,
                            endpoint.host
                        )
                    delay(1000)
                    break
                }
            }
            if (!unresolved) break
        }

        val goConfig = config.toAwgUserspaceString()
        val builder = service.builder().setSession("Redlink")

        for (exclApp in config.getInterface().excludedApplications)
            builder.addDisallowedApplication(exclApp)

        for (inclApp in config.getInterface().includedApplications)
            builder.addAllowedApplication(inclApp)

        for (addr in config.getInterface().addresses)
            builder.addAddress(addr.address, addr.mask)

        val settings = service.currentSettings()
        val customDns = settings?.customDnsServer
        // A custom DNS server from the settings replaces every DNS server in the config. Blank
        // host addresses are skipped.
        if (customDns == null) {
            for (addr in config.getInterface().dnsServers) {
                val addrStr = addr.hostAddress ?: ""
                if (addrStr.isNotEmpty()) builder.addDnsServer(addrStr)
            }
        } else {
            builder.addDnsServer(customDns)
        }

        for (dns in config.getInterface().dnsSearchDomains)
            builder.addSearchDomain(dns)

        val packageName = context.packageName
        applyApplicationRules(builder, packageName)

        var sawDefaultRoute = false
        for (peer in config.peers) {
            for (addr in peer.allowedIps) {
                // A mask of 0 in a peer's allowed IPs counts as a default route.
                if (addr.mask == 0) sawDefaultRoute = true
                builder.addRoute(addr.address, addr.mask)
            }
        }

        // Unless there is exactly one peer and it has a default route, both address families are
        // allowed, so families without routes here are not blocked.
        if (!sawDefaultRoute || config.peers.size != 1) {
            builder.allowFamily(OsConstants.AF_INET)
            builder.allowFamily(OsConstants.AF_INET6)
        }

        // Defaults to an MTU of 1280 when the config sets none.
        val mtu = config.getInterface().mtu.orElse(1280)
        builder.setMtu(mtu)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }

        builder.setUnderlyingNetworks(null)

        builder.setBlocking(true)

        // The established interface is stored with the service, which is where rebuild later reads
        // it from.
        val tun = builder.establish() ?: throw BackendException(BackendException.Reason.TUN_CREATION_ERROR)
        service.storeTunPfd(tun)
        currentGoConfig = goConfig
        Log.d(TAG, "Go backend " + GoBackend.awgVersion())
        // A negative handle is a backend error code and is reported through
        // GO_ACTIVATION_ERROR_CODE.
        currentTunnelHandle = GoBackend.awgTurnOn("Redlink", tun.dup().detachFd(), goConfig)
        if (currentTunnelHandle < 0) {
            throw BackendException(BackendException.Reason.GO_ACTIVATION_ERROR_CODE, currentTunnelHandle)
        }
        tunnelEstablished = true
        service.protectSocket(GoBackend.awgGetSocketV4(currentTunnelHandle))
        service.protectSocket(GoBackend.awgGetSocketV6(currentTunnelHandle))
        // The connection test runs before the UI shows the tunnel as connected, and the monitor
        // starts only after that.
        connectionTest.awaitConnection(currentTunnelHandle)

        withContext( Dispatchers.Main) {
                showNotification(UiState.CONNECTED)
                setState(WireguardState.CONNECTED)
        }
        startNetworkMonitor()
    }

    /**
     * The monitor is stopped before teardown so no rebuild runs once the handle is cleared.
     */
    suspend fun disconnect() {
        if (networkMonitor != null) {
            networkMonitor?.stop()
            networkMonitor = null
            logUtil.setLog("WG monitor stopped")
        }

        rebuildMutex.withLock {
            val handle = currentTunnelHandle
            if (handle == -1) {
                Log.w(TAG, "Tunnel already down")
                currentGoConfig = null
                // The notification is still removed before this early return.
                removeNotification()
                return
            }
            currentTunnelHandle = -1
            currentGoConfig = null
            setState(WireguardState.DISCONNECTED)
            // The state is set to disconnected before the backend is actually stopped.
            GoBackend.awgTurnOff(handle)
        }

        removeNotification()
        delay(500)
        logUtil.setLog("Disconnect WG has finished")

    }

    protected fun extractAllowedIPs(config: String): String {
        return config
            .substringAfter("AllowedIPs = ")
            .substringBefore("\nEndpoint")
    }

    /**
     * Takes the text between "DNS = " and "\nMTU". Splitting and joining with the same separator
     * hands that text back unchanged.
     */
    protected fun extractDNS(config: String): String {
        return config
            .substringAfter("DNS = ")
            .substringBefore("\nMTU")
            .split(", ")
            .joinToString(", ")
    }

    protected fun replaceDns(config: String, newDns: String): String {
        if (!config.contains("DNS")) return config
        val currentDns = config
            .substringAfter("DNS")
            .substringBefore("\nMTU")
        return config.replace(currentDns, " = $newDns")
    }

    class WireguardException(reason: String) : Exception("Wireguard connection failed: $reason")

    companion object {
        private const val TAG = "AmneziaWG/GoBackend"
        private const val DNS_RESOLUTION_RETRIES = 10

        private const val RAW_LOG_PREFIX_BYTES = 400

        @Throws(IOException::class, BadConfigException::class)
        fun parseWireguardConfig(raw: String, log: (String) -> Unit): org.amnezia.awg.config.Config =
            try {
                org.amnezia.awg.config.Config.parse(ByteArrayInputStream(raw.toByteArray(Charsets.UTF_8)))
            } catch (e: org.amnezia.awg.config.BadConfigException) {
                // Key material must not reach the log
                val redacted = raw.replace(
                    Regex("(?im)^(\\s*(PrivateKey|PresharedKey)\\s*=).*$"),
                    "\$1 <redacted>"
                )
                // Keeps at most the first 400 characters of the redacted text. The length in the
                // message is that of the unredacted input.
                val head = if (redacted.length > RAW_LOG_PREFIX_BYTES) redacted.substring(0, RAW_LOG_PREFIX_BYTES) else redacted
                val cause = e.cause
                log(
                    "Config.parse FAILED raw(${raw.length}B)={$head} " +
                        "cause=${cause?.javaClass?.simpleName}:${cause?.message}"
                )
                // The original exception is rethrown after logging, so callers still see the parse
                // failure.
                throw e
            }
    }
}
