/*
 * Runs an Android VPN service that also implements libbox's PlatformInterface, so the sing-box
 * core calls back into it to open the TUN device, list network interfaces, protect sockets and
 * watch the default network. connect() launches a job on serviceScope that, for WireGuard or AWG
 * with a bypass region, first starts an AWG bridge and stores its handle on singboxDelegate, then
 * calls singboxDelegate.connect and stays suspended until cancelled. openTun builds the tunnel
 * from TunOptions and, when a bridge handle is set, activates the bridge and starts a monitor that
 * rebinds the bridge's socket on network changes. disconnect cancels and joins that job, whose
 * cancellation branch tears down the delegate, then closes the interface and clears
 * currentProtocol.
 */
package com.zaltanor.service

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.system.OsConstants
import android.util.Log

import androidx.core.content.ContextCompat

import com.zaltanor.app.R
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState

import dagger.hilt.android.AndroidEntryPoint

import io.nekohasekai.awgbridge.Awgbridge
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.LocalDNSTransport
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.StringIterator
import io.nekohasekai.libbox.TunOptions

import java.net.Inet6Address
import java.net.InetAddress
import java.net.InterfaceAddress
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The VpnService half owns the tunnel file descriptor and the connection job; the
 * PlatformInterface half answers the core's callbacks, several of which return fixed values.
 */
@AndroidEntryPoint
class SingboxVpnService : Hilt_SingboxVpnService(), PlatformInterface {

    private companion object {
        // Bridge rebind debounce: bursts of network events collapse to one
        // rebind per 300ms window.
        const val BRIDGE_REBIND_DEBOUNCE_MS = 300L
    }
    /**
     * Connects and disconnects all four supported protocols, and carries bypassRegion and
     * bridgeHandle from connect() to openTun().
     */
    @Inject
    lateinit var singboxDelegate: SingboxDelegate

    /**
     * Prepares the config for WIREGUARD, used only on the bypass-region bridge path.
     */
    @Inject
    lateinit var standardWireguardDelegate: StandardWireguardDelegate

    /**
     * Prepares the config for AWG, used only on the bypass-region bridge path.
     */
    @Inject
    lateinit var advancedWireguardDelegate: AdvancedWireguardDelegate

    /**
     * Created by startDefaultInterfaceMonitor with the core's listener, and stopped and cleared by
     * closeDefaultInterfaceMonitor.
     */
    private var networkMonitor: NetworkMonitor? = null

    // Network events call Awgbridge.rebindBridge so the bridge's backend UDP
    // socket follows changes of the underlying network.
    @Volatile private var bridgeNetworkMonitor: WireguardNetworkMonitor? = null

    /**
     * Starts as a bare Job(), which is active. The first connect() therefore logs that a job is
     * active and cancels it, and joining it then returns at once.
     */
    private var vpnJob: Job = Job()

    /**
     * Only TROJAN, XRAY, WIREGUARD and AWG reach singboxDelegate.disconnect, and a null protocol
     * is only logged. Exceptions are logged and swallowed, so the exception branch in connect()
     * still goes on to call disconnect().
     */
    private fun cleanupDelegate(reason: String) {
        logUtil.setLog("Cleaning up resources after $reason...")
        // Stop the bridge monitor before disconnect so a rebind can't race
        // bridge teardown.
        stopBridgeNetworkMonitor()
        try {
            when (currentProtocol) {
                VpnProtocolNew.TROJAN,
                VpnProtocolNew.XRAY,
                VpnProtocolNew.WIREGUARD,
                VpnProtocolNew.AWG -> singboxDelegate.disconnect()

                else -> logUtil.setLog("SingboxVpnService cleanup: currentProtocol=null — nothing to disconnect")
            }
        } catch (e: Exception) {
            logUtil.setLog("Error during cleanup after $reason: ${e.message}")
        }
    }

    override fun onDestroy() {
        // Stop the bridge monitor so no rebind runs after the service is gone.
        stopBridgeNetworkMonitor()
        super.onDestroy()
    }

    // Re-binds the bridge's backend UDP socket to a newly available
    // underlying network. Failures are logged.
    private fun rebindBridge(handle: Int, network: Network) {
        try {
            // Rebinding comes first so that the fd peeked on the next line belongs to the bridge's
            // current socket.
            Awgbridge.rebindBridge(handle)
            val fd = Awgbridge.peekBridgeFd(handle)
            // A value of zero or less means the bridge has no socket to bind, so the network
            // binding and kickBridge are both skipped.
            if (fd <= 0) {
                logUtil.setLog("AWG bridge rebind: handle=$handle ok, fd unavailable ($fd) — bindSocket skipped")
                return
            }
            // fromFd duplicates the descriptor, so closing the duplicate through use leaves the
            // bridge's own socket open. bindSocket routes that socket's traffic over the given
            // network.
            ParcelFileDescriptor.fromFd(fd).use { pfd -> network.bindSocket(pfd.fileDescriptor) }
            // kickBridge runs only after the socket has been bound to the new network.
            Awgbridge.kickBridge(handle)
            logUtil.setLog("AWG bridge rebind: handle=$handle ok, socket bound to $network")
        } catch (e: Exception) {
            logUtil.setLog("AWG bridge rebind failed: handle=$handle err=${e.message}")
        }
    }

    /**
     * Any previous monitor is stopped first so that two monitors never rebind at the same time.
     * The handle is captured in the callback, so a new bridge handle needs a new monitor.
     */
    private fun startBridgeNetworkMonitor(handle: Int) {
        bridgeNetworkMonitor?.stop()
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        bridgeNetworkMonitor = WireguardNetworkMonitor(
            cm = cm,
            onNetworkEvent = { network -> rebindBridge(handle, network) },
            debounceMs = BRIDGE_REBIND_DEBOUNCE_MS,
            logUtil = logUtil,
        ).also { it.start() }
        logUtil.setLog("Bridge network monitor started: handle=$handle")
    }

    private fun stopBridgeNetworkMonitor() {
        // Reads the volatile field once, so the null check and stop() act on the same instance
        // even if another thread replaces the field.
        val mon = bridgeNetworkMonitor
        if (mon != null) {
            mon.stop()
            logUtil.setLog("Bridge network monitor stopped")
        }
        bridgeNetworkMonitor = null
    }

    /**
     * Formats an interface address as "address/prefixLength". For IPv6, rebuilding the address
     * from its raw bytes drops the scope id, so "fe80::1%wlan0" with prefix 64 becomes
     * "fe80::1/64".
     */
    private fun InterfaceAddress.toPrefix(): String {
        return if (address is Inet6Address) {
            "${InetAddress.getByAddress(address.address).hostAddress}/$networkPrefixLength"
        } else {
            "${address.hostAddress}/$networkPrefixLength"
        }
    }

    override fun autoDetectInterfaceControl(fd: Int) {
        // protect() exempts the socket from the VPN, so traffic from the core itself does not loop
        // back into the tunnel.
        protect(fd)
    }
    override fun clearDNSCache() {
    }
    /**
     * The listener argument is not used. Whatever monitor is held gets stopped.
     */
    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener?) {
        networkMonitor?.stop()
        networkMonitor = null
        logUtil.setLog("NetworkMonitor stopped.")
    }
    /**
     * Starts one connection attempt. The job reads the package mode and protocol, optionally
     * starts the AWG bridge, hands off to singboxDelegate, then waits until it is cancelled.
     */
    override fun connect() {
        // The old job is cancelled, and the new job waits for it to finish, so its NonCancellable
        // cleanup completes before the new connection starts.
        val previousJob = vpnJob
        if (previousJob.isActive) {
            logUtil.setLog("Connect called, but a VPN job is already active. Cancelling it.")
            previousJob.cancel()
        }
        vpnJob = serviceScope.launch(Dispatchers.IO) {
            previousJob.join()
            try {
                val packageMode = packagesUtil.readCurrentPackageMode()
                val activeProtocol = currentProtocol

                // Leaves before any bridge or core work if the job was cancelled while the package
                // mode was being read.
                ensureActive()

                // The bypass region comes from the settings snapshot. WG/AWG with a
                // bypass region run through the AWG bridge.
                val bypassRegion = settings?.bypassRegion
                logUtil.setLog("[bypass-debug] SingboxVpnService.connect: bypassRegion(snapshot)=$bypassRegion currentVpnProtocol=$activeProtocol")
                // Only WIREGUARD and AWG with a bypass region take the bridge path. Other
                // protocols with a region only store it on the delegate.
                if (bypassRegion != null &&
                    (activeProtocol == VpnProtocolNew.WIREGUARD || activeProtocol == VpnProtocolNew.AWG)
                ) {
                    // Each error() here throws IllegalStateException. That lands in the generic
                    // catch below, which broadcasts, cleans up and disconnects.
                    val snapshot = settings
                        ?: error("SingboxVpnService.connect: snapshot missing in bypass+WG/AWG path — dispatcher must provide one")

                    // AWG uses the advanced delegate and WIREGUARD the standard one. A null from
                    // either one aborts the connection.
                    val prepared = if (activeProtocol == VpnProtocolNew.AWG) {
                        advancedWireguardDelegate.prepareConfig(snapshot)
                    } else {
                        standardWireguardDelegate.prepareConfig(snapshot)
                    } ?: error("SingboxVpnService.connect: prepareConfig returned null for ${activeProtocol?.name} (template invalid or hosts empty)")
                    val uapi = singboxDelegate.buildUapiForBridge(prepared)
                        ?: error("SingboxVpnService.connect: buildUapiForBridge returned null for ${activeProtocol?.name} (config missing required PrivateKey/PublicKey/Endpoint)")

                    // Bridge local address and MTU come from the prepared config.
                    val localAddrCidr = singboxDelegate.getBridgeLocalAddrCidr(prepared) ?: "10.0.0.2/24"
                    val mtu = singboxDelegate.getBridgeMtu(prepared)

                    logUtil.setLog("AWG bridge starting: localAddr=$localAddrCidr mtu=$mtu")
                    // The returned handle is stored on the delegate. openTun treats any non-zero
                    // handle as meaning a bridge exists.
                    val handle = Awgbridge.startAwgBridgeWithAddr(
                        uapi, localAddrCidr, mtu, VpnProtectCallback(this@SingboxVpnService)
                    )

                    // Both values are set before singboxDelegate.connect runs, so later callbacks
                    // such as openTun already see them.
                    singboxDelegate.bypassRegion = bypassRegion
                    singboxDelegate.bridgeHandle = handle
                    logUtil.setLog("AWG bridge started: handle=$handle")
                } else if (bypassRegion != null) {
                    singboxDelegate.bypassRegion = bypassRegion
                }

                // Only known protocols connect; anything else stops the service.
                when (activeProtocol) {
                    VpnProtocolNew.TROJAN,
                    VpnProtocolNew.XRAY,
                    VpnProtocolNew.WIREGUARD,
                    VpnProtocolNew.AWG -> singboxDelegate.connect(this@SingboxVpnService, packageMode, activeProtocol)
                    else -> {
                        // The service stops itself without calling disconnect(), so no
                        // DISCONNECT_COMPLETE broadcast is sent on this path.
                        logUtil.setLog("SingboxVpnService: currentProtocol=null — stopping (dispatcher should have provided a protocol)")
                        stopSelf()
                        return@launch
                    }
                }
                
                // If the job was cancelled during connect, the keep-alive alarm is not scheduled.
                ensureActive()
                scheduleKeepAliveAlarm()

                // delay(Long.MAX_VALUE) keeps the job suspended until it is cancelled.
                // Cancellation throws out of here into the cleanup branch below.
                while (isActive) {
                    delay(Long.MAX_VALUE)
                }
                
            } catch (_: CancellationException) {
                logUtil.setLog("VPN connection job was cancelled.")
                // NonCancellable lets the cleanup finish even though this job is already
                // cancelled.
                withContext(NonCancellable) {
                    cleanupDelegate("cancellation")
                }
            } catch (e: Exception) {
                logUtil.setLog("Error during VPN connection: ${e.message}")
                // Report a worker that died before the tunnel was established.
                broadcastWorkerDiedIfPreTunnel(singboxDelegate.tunnelEstablished, e)
                withContext(NonCancellable) {
                    cleanupDelegate("exception")
                    // The coroutine that disconnect launches calls cancelAndJoin on this same job,
                    // so it waits until this block has finished.
                    disconnect()
                }
            }
        }
    }
    /**
     * Updates the UI and foreground state at once, then tears down on a background coroutine:
     * cancel the alarm, cancel and join the job, close the TUN, optionally broadcast completion,
     * and clear the protocol.
     */
    override fun disconnect(protocolToDisconnect: VpnProtocolNew?, disconnectId: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isAlwaysOn) {
            logUtil.setLog("Always-On is enabled on device")
        }
        // Set NOT_CONNECTED synchronously, before launching the async disconnect
        // coroutine, so observers don't see a stale state meanwhile.
        updateUiState(newState = UiState.NOT_CONNECTED)
        // Removes the foreground notification together with leaving the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)

        serviceScope.launch(Dispatchers.IO) {
            // 1. Cancel alarms and stop job
            try {
                (getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.cancel(keepAliveIntent)
            } catch (e: Exception) {
                logUtil.setLog("Error cancelling alarm: ${e.message}")
            }
            
            logUtil.setLog("Cancelling active vpnJob...")
            try {
                // Waits until connect()'s cancellation cleanup has finished before the interface
                // is closed.
                vpnJob.cancelAndJoin()
            } catch (e: Exception) {
                logUtil.setLog("Exception while cancelling vpnJob: ${e.message}")
            }
            logUtil.setLog("vpnJob successfully cancelled and joined.")

            // An explicit protocol argument takes precedence, and otherwise the current one is
            // used. Here it is only logged.
            val resolvedProtocol = protocolToDisconnect ?: currentProtocol
            logUtil.setLog("disconnect: $resolvedProtocol")

            try {
                // Closing the descriptor from openTun tears down the tunnel. The field is cleared
                // afterwards even if close throws.
                vpnInterface?.close()
                logUtil.setLog("VPN interface (pfd) closed.")
            } catch (e: Exception) {
                logUtil.setLog("Error closing VPN interface: ${e.message}")
            }
            vpnInterface = null

            // The completion broadcast is sent only when a disconnect id was given. It carries
            // that id and is limited to this app's package.
            if (disconnectId != null) {
                val disconnectCompleteIntent = Intent("com.zaltanor.app.standalone.DISCONNECT_COMPLETE")
                disconnectCompleteIntent.setPackage(this@SingboxVpnService.packageName)
                disconnectCompleteIntent.putExtra("disconnect_id", disconnectId)
                this@SingboxVpnService.sendBroadcast(disconnectCompleteIntent)
                logUtil.setLog(">>> VPN Disconnect Complete broadcast sent for ID: $disconnectId")
            }
            
            // This is cleared last, after the join, because cleanupDelegate reads currentProtocol
            // during cancellation to decide whether to call disconnect.
            currentProtocol = null
        }
    }
    override fun findConnectionOwner(
        ipProtocol: Int,
        sourceAddress: String?,
        sourcePort: Int,
        destinationAddress: String?,
        destinationPort: Int,
    ): io.nekohasekai.libbox.ConnectionOwner {
        // Returns a newly constructed owner without looking anything up.
        return io.nekohasekai.libbox.ConnectionOwner()
    }
    
    /**
     * Builds one libbox interface per system network. A network is skipped if its link properties
     * or capabilities are null, or if no java.net interface has the same name.
     */
    override fun getInterfaces(): NetworkInterfaceIterator {
        logUtil.setLog("PlatformInterface.getInterfaces() called")
        val connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager::class.java)!!
        val networks = connectivityManager.allNetworks
        val interfaces = java.net.NetworkInterface.getNetworkInterfaces().toList()

        val networkInterfaces = mutableListOf<io.nekohasekai.libbox.NetworkInterface>()
        for (network in networks) {
            val boxInterface = io.nekohasekai.libbox.NetworkInterface()
            val linkProperties = connectivityManager.getLinkProperties(network) ?: continue
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: continue
            boxInterface.name = linkProperties.interfaceName
            val javaInterface = interfaces.find { it.name == boxInterface.name } ?: continue
            // Addresses whose hostAddress is null are dropped from the DNS list.
            boxInterface.dnsServer = StringArray(linkProperties.dnsServers.mapNotNull { it.hostAddress }.iterator())
            // The first matching transport wins, in the order Wi-Fi, cellular, ethernet. A network
            // with both Wi-Fi and cellular therefore reports Wi-Fi.
            boxInterface.type = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> io.nekohasekai.libbox.Libbox.InterfaceTypeWIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> io.nekohasekai.libbox.Libbox.InterfaceTypeCellular
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> io.nekohasekai.libbox.Libbox.InterfaceTypeEthernet
                else -> io.nekohasekai.libbox.Libbox.InterfaceTypeOther
            }
            boxInterface.index = javaInterface.index
            // If reading the MTU throws, the failure is logged and the interface is still added
            // with its MTU left unset.
            runCatching {
                boxInterface.mtu = javaInterface.mtu
            }.onFailure {
                Log.e("PlatformInterface", "failed to get mtu for interface ${boxInterface.name}", it)
            }
            boxInterface.addresses =
                StringArray(
                    javaInterface.interfaceAddresses.map { it.toPrefix() }.iterator(),
                )
            // UP and RUNNING come only from the INTERNET capability. The other flags mirror the
            // java.net interface.
            var flags = 0
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                flags = flags or OsConstants.IFF_UP or OsConstants.IFF_RUNNING
            }
            if (javaInterface.isLoopback) {
                flags = flags or OsConstants.IFF_LOOPBACK
            }
            if (javaInterface.isPointToPoint) {
                flags = flags or OsConstants.IFF_POINTOPOINT
            }
            if (javaInterface.supportsMulticast()) {
                flags = flags or OsConstants.IFF_MULTICAST
            }
            boxInterface.flags = flags
            // Metered means the network lacks NOT_METERED.
            boxInterface.metered =
                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            networkInterfaces.add(boxInterface)
        }
        logUtil.setLog("PlatformInterface.getInterfaces() returning ${networkInterfaces.size} interfaces: ${networkInterfaces.map { it.name }}")
        return InterfaceArray(networkInterfaces.iterator())
    }
    override fun includeAllNetworks(): Boolean {
        // Returning false keeps includeAllNetworks off for the core.
        return false
    }
    override fun localDNSTransport(): LocalDNSTransport? {
        return null
    }
    override fun openTun(options: TunOptions): Int {
        // prepare() returns an Intent while VPN consent is missing, so a non-null result means the
        // app has no VPN permission.
        if (VpnService.prepare(this) != null) {
            throw IllegalStateException("android: missing vpn permission")
        }
        val builder = Builder()
            .setSession(getString(R.string.app_name))
            .setMtu(options.mtu)
        // Passing null makes the system's default network the tunnel's underlying network.
        builder.setUnderlyingNetworks(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setMetered exists only from API 29 (Q), so older devices keep the system default.
            builder.setMetered(false)
        }

        val inet4Address = options.inet4Address
        var ipv4Count = 0
        while (inet4Address.hasNext()) {
            val prefix = inet4Address.next()
            builder.addAddress(prefix.address(), prefix.prefix())
            ipv4Count++
            logUtil.setLog("openTun: addAddress(v4 ${prefix.address()}/${prefix.prefix()})")
        }

        val inet6Address = options.inet6Address
        var ipv6Count = 0
        while (inet6Address.hasNext()) {
            val prefix = inet6Address.next()
            builder.addAddress(prefix.address(), prefix.prefix())
            ipv6Count++
        }
        // The sing-box TUN path requires the settings snapshot.
        val sbSnapshot = settings
            ?: error("SingboxVpnService.openTun: snapshot missing — should be set by onStartCommand before sing-box dial")
        val dnsServer = singboxDelegate.getCustomDns(sbSnapshot)
        builder.addDnsServer(dnsServer)
        logUtil.setLog("openTun: ipv4Addr=$ipv4Count ipv6Addr=$ipv6Count dns=$dnsServer")

        var ipv4Route = 0
        val inet4RouteRange = options.inet4RouteRange
        while (inet4RouteRange.hasNext()) {
            val prefix = inet4RouteRange.next()
            builder.addRoute(prefix.address(), prefix.prefix())
            ipv4Route++
        }
        if (ipv4Route == 0) {
            builder.addRoute("0.0.0.0", 0)
            ipv4Route++
        }

        var ipv6Route = 0
        val inet6RouteRange = options.inet6RouteRange
        while (inet6RouteRange.hasNext()) {
            val prefix = inet6RouteRange.next()
            builder.addRoute(prefix.address(), prefix.prefix())
            ipv6Route++
        }
        logUtil.setLog("openTun: ipv4Routes=$ipv4Route ipv6Routes=$ipv6Route mtu=${options.mtu}")

        // runBlocking blocks the calling thread until the per-app rules have been applied, because
        // they must be on the builder before establish().
        runBlocking {
            singboxDelegate.applyApplicationRules(builder, packageName)
        }
        val pfd =
            builder.establish() ?: error("android: the application is not prepared or is revoked")
        // Stored so that disconnect() can close the tunnel later.
        this@SingboxVpnService.vpnInterface = pfd
        logUtil.setLog("openTun: establish OK fd=${pfd.fd}")
        // A non-zero bridge handle means connect() started an AWG bridge; activate
        // it now that the TUN is established and watch the network for rebinds.
        val handle = singboxDelegate.bridgeHandle
        if (handle != 0) {
            try {
                Awgbridge.activateBridge(handle)
                logUtil.setLog("openTun: bridge activated post-establish")
                startBridgeNetworkMonitor(handle)
            } catch (e: Exception) {
                logUtil.setLog("openTun: activateBridge failed: ${e.message}")
                // Rethrown so that openTun fails and the core sees the error instead of receiving
                // an fd without a working bridge.
                throw e
            }
        }
        return pfd.fd
    }
    override fun readWIFIState(): io.nekohasekai.libbox.WIFIState? {
        return null
    }
    override fun sendNotification(notification: io.nekohasekai.libbox.Notification?) {
    }
    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The new monitor replaces the field and forwards network changes to the core's listener.
        networkMonitor = NetworkMonitor(connectivityManager, listener)
        networkMonitor?.start()
        logUtil.setLog("NetworkMonitor started.")
    }
    override fun systemCertificates(): StringIterator? {
        return null
    }
    override fun underNetworkExtension(): Boolean {
        return false
    }
    override fun useProcFS(): Boolean {
        // Returns true only below API 29 (Q).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }
    override fun usePlatformAutoDetectInterfaceControl(): Boolean {
        // Returning true makes the core call autoDetectInterfaceControl, which protects each
        // socket it creates.
        return true
    }
    /**
     * Exposes a Kotlin iterator through libbox's iterator interface, forwarding hasNext and next
     * directly.
     */
    private class InterfaceArray(private val iterator: Iterator<io.nekohasekai.libbox.NetworkInterface>) : io.nekohasekai.libbox.NetworkInterfaceIterator {
        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
        override fun next(): io.nekohasekai.libbox.NetworkInterface {
            return iterator.next()
        }
    }
    /**
     * Wraps a Kotlin string iterator for libbox, used for DNS servers and interface addresses.
     */
    private class StringArray(private val iterator: Iterator<String>) : StringIterator {
        override fun len(): Int {
            return 0
        }
        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
        override fun next(): String {
            return iterator.next()
        }
    }
}
