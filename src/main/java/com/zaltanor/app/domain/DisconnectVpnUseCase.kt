/*
 * Stops the VPN at the user's request. It records in preferences that the VPN should stay off,
 * cancels any pending retry and any in-flight VPN operation, and sets the UI state to not
 * connected. It then sends a shutdown command, tagged with a fresh id, to the dispatcher service.
 * Next it waits up to two seconds for an app-internal broadcast that echoes that id. The outcome
 * is only logged, and the call returns either way.
 */
package com.zaltanor.app.domain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.service.RetryCoordinator
import com.zaltanor.service.VpnDispatcherService
import com.zaltanor.service.VpnOperationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class DisconnectVpnUseCase @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val parametersRepository: ParametersRepository,
    private val logUtil: LogUtil,
    private val determineVpnProtocolUseCase: DetermineVpnProtocolUseCase,
    private val operationManager: VpnOperationManager,
    private val prefsManager: PrefsManager,
    private val retryCoordinator: RetryCoordinator
) {
    suspend operator fun invoke(vpnProtocol: VpnProtocolNew? = null) {
        retryCoordinator.cancel()

        // Фиксируем намерение пользователя НЕМЕДЛЕННО, до любых async-операций
        prefsManager.setUserWantsVpn(false)
        prefsManager.removeKey("last_established_protocol")
        prefsManager.removeKey("last_established_settings_json")

        logUtil.setLog("DisconnectVpnUseCase: userWantsVpn=false")

        // The cancelled job is returned, or null if none was running; cancelAndJoin suspends until
        // it has fully finished, so it is no longer running when the state is set to NOT_CONNECTED
        // and the shutdown is sent.
        val currentOperation = operationManager.cancelCurrentOperation()
        if (currentOperation != null) {
            logUtil.setLog("Found an active VPN operation. Cancelling it first...")
            currentOperation.cancelAndJoin()
            logUtil.setLog("Active operation cancelled successfully.")
        }

        parametersRepository.updateVpnState(UiState.NOT_CONNECTED)

        // When no protocol is passed, it is determined here and may still be null; in that case
        // the protocol extra is left out and the service receives only the action and the id.
        val protocolToUse = vpnProtocol ?: determineVpnProtocolUseCase()
        logUtil.setLog("disconnecting VPN, protocol: ${protocolToUse?.name}")

        // A random id per call lets each waiter recognise its own completion: if two disconnects
        // overlap, each resumes only on the broadcast that carries its id and ignores the other.
        val disconnectId = UUID.randomUUID().toString()

        val actionPrefix = "com.zaltanor.app.standalone"
        val serviceIntent = Intent(context, VpnDispatcherService::class.java).apply {
            action = "$actionPrefix.ACTION_SHUTDOWN"
            putExtra("disconnect_id", disconnectId)
            protocolToUse?.let { putExtra("protocol_to_disconnect", protocolToUse) }
        }

        context.startService(serviceIntent)
        logUtil.setLog(">>> Sent SHUTDOWN with ID: $disconnectId")

        // After 2000 ms withTimeoutOrNull cancels the wait and yields null, which runs
        // invokeOnCancellation and unregisters the receiver; true means the matching broadcast
        // came first.
        val wasBroadcastReceived = withTimeoutOrNull(2000L) {
            awaitDisconnectComplete(expectedId = disconnectId)
        }

        if (wasBroadcastReceived == true) {
            logUtil.setLog(">>> Correct disconnect broadcast received.")
        } else {
            logUtil.setLog(">>> Timed out waiting for disconnect — proceeding without KILL.")
        }
    }

    /**
     * Suspends until a DISCONNECT_COMPLETE broadcast with the expected id arrives, and only ever
     * resumes with true, so a timeout reaches the caller as null rather than false.
     */
    private suspend fun awaitDisconnectComplete(expectedId: String): Boolean = suspendCancellableCoroutine { continuation ->
        val actionDisconnectComplete = "com.zaltanor.app.standalone.DISCONNECT_COMPLETE"
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val receivedId = intent?.getStringExtra("disconnect_id")
                if (intent?.action == actionDisconnectComplete) {
                    if (receivedId == expectedId) {
                        logUtil.setLog(">>> Received APP-WIDE broadcast for MY ID ($expectedId). Resuming.")
                        // The receiver unregisters itself before resuming so later broadcasts no
                        // longer reach it; the isActive check skips the resume if the coroutine
                        // was already cancelled.
                        context?.unregisterReceiver(this)
                        if (continuation.isActive) {
                            continuation.resume(true)
                        }
                    } else {
                        logUtil.setLog(">>> Received APP-WIDE broadcast for another operation (expected: $expectedId, got: $receivedId). Ignoring.")
                    }
                }
            }
        }
        val filter = IntentFilter(actionDisconnectComplete)
        logUtil.setLog(">>> Registering DisconnectCompleteReceiver for ID: $expectedId")
        // RECEIVER_NOT_EXPORTED lets only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Runs on timeout or caller cancellation; the IllegalArgumentException is swallowed
        // because the receiver may already have unregistered itself.
        continuation.invokeOnCancellation {
            logUtil.setLog(">>> Coroutine cancelled, unregistering receiver for ID: $expectedId")
            try {
                context.unregisterReceiver(receiver)
            } catch (_: IllegalArgumentException) {
                // Already unregistered
            }
        }
    }
}
