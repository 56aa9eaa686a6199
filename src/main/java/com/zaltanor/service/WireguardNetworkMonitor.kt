package com.zaltanor.service

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import com.zaltanor.app.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Watches the underlying (non-VPN) networks with internet and calls [onNetworkEvent] with the
 * network the tunnel should now use whenever it changes: a new network appears, or the one in use
 * is lost while another is still up. Bursts of events within [debounceMs] collapse into one call
 * with the latest network, and a call that has started runs to its end.
 *
 * The networks reported right after [start] are the ones the tunnel was just built on, so they
 * only set the current network.
 */
class WireguardNetworkMonitor(
    private val cm: ConnectivityManager,
    private val onNetworkEvent: suspend (Network) -> Unit,
    private val debounceMs: Long = DEFAULT_DEBOUNCE_MS,
    private val logUtil: LogUtil,
) : ConnectivityManager.NetworkCallback() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val available = LinkedHashSet<Network>()
    private var current: Network? = null
    private var pending: Job? = null
    private var primingUntil = 0L

    fun start() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        primingUntil = SystemClock.elapsedRealtime() + maxOf(debounceMs, PRIMING_MS)
        cm.registerNetworkCallback(request, this)
    }

    fun stop() {
        try {
            cm.unregisterNetworkCallback(this)
        } catch (e: IllegalArgumentException) {
            // never registered
        }
        scope.cancel()
    }

    @Synchronized
    override fun onAvailable(network: Network) {
        available.add(network)
        if (network == current) return
        current = network
        if (SystemClock.elapsedRealtime() < primingUntil) return
        schedule(network)
    }

    @Synchronized
    override fun onLost(network: Network) {
        available.remove(network)
        if (network != current) return
        current = available.lastOrNull()
        current?.let { schedule(it) } ?: logUtil.setLog("Network monitor: $network lost, none left")
    }

    private fun schedule(network: Network) {
        pending?.cancel()
        pending = scope.launch {
            delay(debounceMs)
            logUtil.setLog("Network monitor: underlying network is now $network")
            withContext(NonCancellable) {
                try {
                    onNetworkEvent(network)
                } catch (e: Exception) {
                    logUtil.setLog("Network monitor: handler failed: ${e.message}")
                }
            }
        }
    }

    companion object {
        const val DEFAULT_DEBOUNCE_MS = 1000L
        private const val PRIMING_MS = 1000L
    }
}
