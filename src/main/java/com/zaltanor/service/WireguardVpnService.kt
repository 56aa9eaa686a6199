/*
 * Runs a WireGuard or AWG tunnel by sending connect and teardown to one of two injected delegates,
 * chosen by currentProtocol. connect launches a coroutine on serviceScope that first waits for the
 * previous vpnJob and any pending disconnectJob, then connects through the matching delegate,
 * schedules the keep-alive alarm and suspends until cancelled. Cancellation or failure of that
 * coroutine runs delegate cleanup. disconnect updates the UI and foreground state at once, then in
 * its own job cancels the alarm, cancels and joins the captured vpnJob, closes vpnInterface and
 * may broadcast completion. vpnJob and disconnectJob are the shared state that orders back-to-back
 * connect and disconnect calls.
 */
package com.zaltanor.service

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState

import dagger.hilt.android.AndroidEntryPoint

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
import kotlinx.coroutines.withContext

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class WireguardVpnService : Hilt_WireguardVpnService() {

    // VPN Jobs
    private var vpnJob: Job = Job()
    /**
     * Holds the most recent teardown coroutine, so that connect can join it before it builds a new
     * tunnel.
     */
    private var disconnectJob: Job? = null

    // Managers
    @Inject lateinit var standardWireguardDelegate: StandardWireguardDelegate
    @Inject lateinit var advancedWireguardDelegate: AdvancedWireguardDelegate

    /**
     * Chooses the delegate from currentProtocol as it stands at call time. Exceptions are logged
     * and swallowed, so the steps that follow inside a NonCancellable block still run.
     */
    private suspend fun cleanupDelegate(reason: String) {
        logUtil.setLog("Cleaning up resources after $reason...")
        try {
            when (val protocol = currentProtocol) {
                VpnProtocolNew.WIREGUARD -> standardWireguardDelegate.disconnect()
                VpnProtocolNew.AWG -> advancedWireguardDelegate.disconnect()
                else -> logUtil.setLog("WireguardVpnService cleanup: protocol=$protocol not WG/AWG — nothing to disconnect")
            }
        } catch (e: Exception) {
            logUtil.setLog("Error during cleanup after $reason: ${e.message}")
        }
    }

    override fun connect() {
        if (vpnJob.isActive) {
            logUtil.setLog("Connect called, but a VPN job is already active. Cancelling it.")
            vpnJob.cancel()
        }
        // Both jobs are captured before vpnJob is reassigned. If the lambda read the field
        // instead, the new coroutine would join itself and never finish.
        val previousJob = vpnJob
        val pendingDisconnect = disconnectJob
        // Wireguard Vpn Tunnel
        vpnJob = serviceScope.launch(Dispatchers.IO) {
            try {
                // Lets the previous job's cleanup and any pending disconnect finish before connecting.
                previousJob.join()
                pendingDisconnect?.join()
                val packageMode = packagesUtil.readCurrentPackageMode()
                val protocol = currentProtocol
                // Skips connecting if the job was cancelled while the package mode was being read.
                ensureActive()
                when (protocol) {
                    VpnProtocolNew.WIREGUARD -> { standardWireguardDelegate.connect(this@WireguardVpnService, packageMode) }
                    VpnProtocolNew.AWG -> { advancedWireguardDelegate.connect(this@WireguardVpnService, packageMode) }
                    else -> {
                        logUtil.setLog("WireguardVpnService: unexpected protocol $protocol (expected WIREGUARD or AWG) — dispatcher misrouted; stopping")
                        stopSelf()
                        return@launch
                    }
                }
                ensureActive()
                scheduleKeepAliveAlarm()
                // Parks the job so that a later cancel from disconnect arrives here as
                // CancellationException, which triggers cleanup.
                while (isActive) { delay(Long.MAX_VALUE) }
            } catch (e: CancellationException) {
                logUtil.setLog("VPN connection job was cancelled.")
                // cleanup
                withContext(NonCancellable) { cleanupDelegate("cancellation") }
            } catch (e: Exception) {
                logUtil.setLog("Error during VPN connection: ${e::class.java.name}: ${e.message}")
                logUtil.setLog("Stack trace: ${e.stackTraceToString().lines().take(15).joinToString(" | ")}")
                // Tells the broadcast below whether the failure happened before or after the
                // tunnel came up.
                val tunnelWasEstablished = when (currentProtocol) {
                    VpnProtocolNew.WIREGUARD -> standardWireguardDelegate.tunnelEstablished
                    VpnProtocolNew.AWG -> advancedWireguardDelegate.tunnelEstablished
                    else -> false
                }
                broadcastWorkerDiedIfPreTunnel(tunnelWasEstablished, e)
                // cleanup
                withContext(NonCancellable) { cleanupDelegate("exception"); disconnect() }
            }
        }
    }

    /**
     * Only the UI update and stopForeground run on the caller's thread; the rest runs in
     * disconnectJob.
     */
    override fun disconnect(protocolToDisconnect: VpnProtocolNew?, disconnectId: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isAlwaysOn) {
            logUtil.setLog("Always-On is enabled on device")
        }
        // Set not connected vpn status
        updateUiState(UiState.NOT_CONNECTED)
        // Leave foreground and remove the notification
        stopForeground(STOP_FOREGROUND_REMOVE)
        // Stop vpn state
        val jobToCancel = vpnJob
        disconnectJob = serviceScope.launch(Dispatchers.IO) {
            // stop alarm
            try {
                val am = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                am?.cancel(keepAliveIntent)
            } catch (e: Exception) { logUtil.setLog("Error cancelling alarm: ${e.message}") }
            // vpnJob cancellation check
            logUtil.setLog("Cancelling active vpnJob...")
            try {
                // Waits until the connect coroutine's NonCancellable cleanup has finished before
                // vpnInterface is closed.
                jobToCancel.cancelAndJoin()
            } catch (e: Exception) {
                logUtil.setLog("Exception while cancelling vpnJob: ${e.message}")
            }
            logUtil.setLog("vpnJob successfully cancelled and joined.")

            // A null argument falls back to currentProtocol; here the value is only logged.
            val protocol = protocolToDisconnect ?: currentProtocol
            logUtil.setLog("disconnect: $protocol")

            try {
                vpnInterface?.close()
                logUtil.setLog("VPN interface (pfd) closed.")
            } catch (e: Exception) { logUtil.setLog("Error closing VPN interface: ${e.message}") }
            vpnInterface = null

            // Sent only when a disconnectId is supplied, and limited to this app's package by
            // setPackage.
            disconnectId?.let {
                with(Intent("com.zaltanor.app.standalone.DISCONNECT_COMPLETE")) {
                    setPackage(packageName)
                    putExtra("disconnect_id", it)
                    sendBroadcast(this)
                }
                logUtil.setLog(">>> VPN Disconnect for wg Complete broadcast sent for ID: $it")
            }
            // Clears the protocol only if no newer connect has replaced vpnJob. If connect runs
            // during teardown, vpnJob points to its job and that job keeps its protocol.
            if (vpnJob === jobToCancel) currentProtocol = null
        }
    }
}
