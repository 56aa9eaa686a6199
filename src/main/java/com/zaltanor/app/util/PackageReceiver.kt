/*
 * Reacts to the app's own package being replaced by setting two preference flags, and logs each
 * broadcast it gets. restartVpnConnection reads the saved VPN state on an IO coroutine and
 * restarts the VPN only if that state was CONNECTED, holding the broadcast open via goAsync until
 * the work ends.
 */
package com.zaltanor.app.util

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.RestartVpnUseCase
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class PackageReceiver : Hilt_PackageReceiver() {
    @Inject
    lateinit var parametersRepository: ParametersRepository
    
    @Inject
    lateinit var connectVpnUseCase: ConnectVpnUseCase
    
    @Inject
    lateinit var restartVpnUseCase: RestartVpnUseCase
    
    @Inject
    lateinit var prefsManager: PrefsManager
    
    @Inject
    lateinit var logUtil: LogUtil

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: the Hilt base injects the fields there, so reading any lateinit field
        // before it would throw.
        super.onReceive(context, intent)
        logUtil.setLog("Received package intent: $intent")
        
        // Any other action is only logged and leaves the flags unchanged.
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            prefsManager.setBoolean("show_restart_needed_after_update", true)
            prefsManager.setBoolean("reset_selected_location_after_update", true)
        }
    }

    private fun restartVpnConnection() {
        // Keeps the receiver alive until the coroutine has finished
        val pendingResult = goAsync()
        
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val wasConnected = parametersRepository.getVpnState()
                logUtil.setLog("Package replaced - saved state: $wasConnected")
                
                // Any state other than CONNECTED only logs; the VPN is not touched.
                if (wasConnected == UiState.CONNECTED) {
                    logUtil.setLog("Restarting connection...")
                    restartVpnUseCase(true)
                } else {
                    logUtil.setLog("No restoration needed - was not connected")
                }
            } catch (e: Exception) {
                logUtil.setLog("Error in package receiver: ${e.message}")
            } finally {
                // In finally so the pending broadcast is released even when reading the state or
                // restarting throws.
                pendingResult.finish()
            }
        }
    }
}
