/*
 * Tracks networks with internet capability through ConnectivityManager callbacks and forwards an
 * interface name to the listener whenever one appears or disappears. The available set is shared
 * by onAvailable and onLost; start registers and primes it, and stop unregisters and reports an
 * empty interface.
 */
package com.zaltanor.service

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import io.nekohasekai.libbox.InterfaceUpdateListener

/**
 * Monitors the device's networks via ConnectivityManager and reports the
 * default interface to InterfaceUpdateListener.updateDefaultInterface().
 */
class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: InterfaceUpdateListener
) : ConnectivityManager.NetworkCallback() {

    /**
     * Insertion-ordered, so its last element is the network added most recently; re-adding a
     * network already present keeps its old position, as when start's priming call and a callback
     * report the same network.
     */
    private val available = LinkedHashSet<Network>()

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        available.add(network)
        // A network whose link properties or interface name are missing stays in the set but is
        // not reported.
        val props = connectivityManager.getLinkProperties(network) ?: return
        val name = props.interfaceName ?: return
        listener.updateDefaultInterface(name, 0, false, false)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        available.remove(network)
        // Cleared when no network remains; otherwise the most recently available one left is
        // reported.
        val remaining = available.lastOrNull()
        if (remaining == null) {
            listener.updateDefaultInterface("", -1, false, false)
        } else {
            connectivityManager.getLinkProperties(remaining)?.interfaceName?.let {
                listener.updateDefaultInterface(it, 0, false, false)
            }
        }
    }

    fun start() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, this)
        // Prime with current active network
        connectivityManager.activeNetwork?.let { onAvailable(it) }
    }

    fun stop() {
        connectivityManager.unregisterNetworkCallback(this)
        listener.updateDefaultInterface("", -1, false, false)
    }
}
