/*
 * Passes each socket descriptor from the awg bridge to VpnService.protect, logs the result, and
 * throws when protect reports false.
 */
package com.zaltanor.service

import android.net.VpnService
import android.util.Log
import io.nekohasekai.awgbridge.ProtectCallback

/** Bridges awg-bridge's ProtectCallback to the concrete VpnService.protect() API. */
class VpnProtectCallback(private val vpnService: VpnService) : ProtectCallback {
    override fun protect(fd: Int) {
        val ok = vpnService.protect(fd)
        Log.e("rsvbox-awg", "VpnProtectCallback.protect(fd=$fd) -> $ok")
        // protect returns nothing, so an exception is the only way a false result reaches the
        // caller.
        if (!ok) throw Exception("VpnService.protect returned false for fd=$fd")
    }
}
