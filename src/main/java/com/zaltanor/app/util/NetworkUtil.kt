/*
 * Finds a local IPv4 address, preferring an up USB or Ethernet-style interface and falling back to
 * the first up wlan interface. refreshIpAddress drives the search and logs each step through
 * LogUtil. Each private property enumerates the system interfaces again on every access. Failures
 * are logged and give a null result.
 */
package com.zaltanor.app.util

import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkUtil @Inject constructor(private val logUtil: LogUtil) {
    fun refreshIpAddress(): String? {
        var localIp: String? = null
        try {
            val activeInterfaces = wifiInterfaces
            logUtil.setLog("active wifi interfaces: " + activeInterfaces.joinToString(", ") { iface: NetworkInterface -> iface.name })

            var iface = activeInterface
            // The preferred interface is replaced when none of its addresses lacks a colon; for
            // example, an eth0 with only IPv6 falls back to wlan.
            if (iface == null || iface.interfaceAddresses.none { ia: InterfaceAddress? -> ia?.address?.hostAddress?.contains(":") == false }) {
                iface = wifiInterface
            }

            if (iface != null) {
                logUtil.setLog("Interface " + iface.name + " found, obtaining address")
                // Picks the first host address without a colon, so an interface that lists IPv6
                // before IPv4 still yields the IPv4 string.
                val iaList: MutableList<InterfaceAddress?> =
                    ArrayList<InterfaceAddress?>(iface.getInterfaceAddresses())
                // Throws NoSuchElementException when no IPv4 address exists; handled below
                localIp = iaList
                    .map { ia: InterfaceAddress? -> ia!!.address.hostAddress }
                    .first { ip: String? -> ip != null && !ip.contains(":") }
            } else {
                logUtil.setLog("Interface wlan not found")
            }
        } catch (e: Throwable) {
            // Catching Throwable means enumeration errors also end in a logged null result.
            logUtil.setLog("error obtaining interface info - " + e)
        }
        return localIp
    }

    /**
     * Used only for the log line; the chosen interface comes from wifiInterface, which takes the
     * first match of the same filter.
     */
    private val wifiInterfaces: List<NetworkInterface>
        get() {
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            return Collections.list(en)
                .filter { iface: NetworkInterface -> iface.isUp && iface.name.contains("wlan") }
        }

    private val activeInterface: NetworkInterface?
        get() {
            val en = NetworkInterface.getNetworkInterfaces()
            return Collections.list(en)
                .firstOrNull { iface: NetworkInterface ->
                    iface.isUp && (iface.name.contains("rndis0") ||
                            iface.name.contains("usb0") ||
                            iface.name.contains("eth0") ||
                            iface.name.contains("ncm0"))
                }
        }

    private val wifiInterface: NetworkInterface?
        get() {
            val en = NetworkInterface.getNetworkInterfaces()
            return Collections.list(en)
                .firstOrNull { iface: NetworkInterface -> iface.isUp && iface.name.contains("wlan") }
        }
}
