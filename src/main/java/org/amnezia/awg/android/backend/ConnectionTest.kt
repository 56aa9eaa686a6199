/*
 * Waits for a tunnel's first handshake by reading its config text from GoBackend again and again
 * and looking for a non-zero last_handshake_time_sec value, logging each step through LogUtil. The
 * local connected flag carries the result out of the timed loop, and only a flag still false
 * afterwards leads to the exception.
 */
package org.amnezia.awg.android.backend

import com.zaltanor.app.util.LogUtil
import com.zaltanor.service.WireguardDelegate
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.amnezia.awg.GoBackend

class ConnectionTest @Inject constructor(internal val backend: GoBackend,
                                         internal val logUtil: LogUtil,
) {
    /**
     * Polls the tunnel every 500 ms until its config reports a handshake, and throws
     * WireguardException if none comes within 30 s.
     */
    suspend fun awaitConnection(currentTunnelId: Int) {
        logUtil.setLog("Starting Redlink connection check")
        var connected = false

        var isFirstCheck = true
        // withTimeoutOrNull returns null instead of throwing when time runs out, so control still
        // reaches the connected check below.
        withTimeoutOrNull(30_000L) {
            while (!connected && NonCancellable.isActive) {
                if (!isFirstCheck) {
                    logUtil.setLog("Connection check failed, waiting 0.5 seconds and repeat")
                } else {
                    isFirstCheck = false
                }

                delay(500)
                try {
                    val config: String? = backend.getConfig(currentTunnelId)
                    if (config != null) {
                        // A non-zero handshake timestamp means the tunnel has completed a handshake
                        val line = config.split("\n").firstOrNull { it.contains("last_handshake_time_sec") }
                        // Keeps every digit in the line, so "last_handshake_time_sec=42" gives 42;
                        // a missing line or one without digits gives 0.
                        val timestamp = line?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                        connected = timestamp > 0L
                    }
                } catch ( e: Throwable ) {
                    // A failed read is only logged, so polling goes on until the timeout.
                    logUtil.setLog("Error check last_handshake_time_sec: ${e.message}")
                }
            }
        }

        if (!connected) {
            logUtil.setLog("Connection check timed out or failed.")
            throw WireguardDelegate.WireguardException("Handshake timeout")
        }

        logUtil.setLog("Connection is checked, handshake successful.")
    }
}
