/*
 * Stops the VPN in response to a broadcast without blocking the main thread. onReceive logs the
 * action, takes a pending result with goAsync, and launches the disconnect use case on the
 * injected application-wide coroutine scope, which outlives the receiver. A failure is logged
 * instead of being rethrown, and the broadcast is finished in every case.
 */
package com.zaltanor.app.receiver

import android.content.Context
import android.content.Intent
import com.zaltanor.app.di.ApplicationScope
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DisconnectReceiver : Hilt_DisconnectReceiver() {
    @Inject
    @ApplicationScope
    lateinit var appScope: CoroutineScope

    @Inject
    lateinit var disconnectVpnUseCase: DisconnectVpnUseCase

    @Inject
    lateinit var logUtil: LogUtil

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base class injects the fields in onReceive, so this call has to come
        // before appScope, logUtil or the use case is touched.
        super.onReceive(context, intent)
        logUtil.setLog("DisconnectReceiver: Action received")
        // goAsync is only valid while onReceive is still running, so it is taken here before the
        // coroutine is launched.
        val pendingResult = goAsync()

        appScope.launch {
            // The pending result is released once the disconnect has finished, so the broadcast
            // stays alive while the disconnect runs on the application scope.
            try {
                disconnectVpnUseCase()
                logUtil.setLog("DisconnectReceiver: VPN stopped")
            } catch (e: Exception) {
                // Catching here keeps the exception from reaching the shared application scope;
                // the finally block runs either way.
                logUtil.setLog("DisconnectReceiver error: ${e.message}")
            } finally {
                pendingResult.finish()
            }
        }
    }
}
