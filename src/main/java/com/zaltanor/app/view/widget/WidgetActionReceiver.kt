/*
 * Handles the widget's button broadcasts away from the main thread. goAsync keeps the broadcast
 * open while a coroutine on the default dispatcher reads the repositories on IO and then calls the
 * VPN use cases. The connect action works as a toggle. The location action resolves a code to a
 * full location, stores it, and restarts the VPN only when the lookup succeeded. Errors are
 * logged, and the pending result is finished in every case.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import android.content.Intent
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.domain.RestartVpnUseCase
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class WidgetActionReceiver : Hilt_WidgetActionReceiver() {

    companion object {
        /**
         * Action constants are only suffixes: onReceive matches them after prefixing
         * "com.zaltanor.app.standalone".
         */
        const val WIDGET_CONNECT_BUTTON_CLICKED = ".WIDGET_CONNECT_BUTTON_CLICKED"
        const val WIDGET_LOCATION_BUTTON_CLICKED = ".WIDGET_LOCATION_BUTTON_CLICKED"
        const val EXTRA_LOCATION_CODE = "EXTRA_LOCATION_CODE"
    }

    /**
     * This scope is never cancelled, and each broadcast launches its own job in it.
     */
    private val receiverScope = CoroutineScope(Dispatchers.Default)

    @Inject
    lateinit var restartVpnUseCase: RestartVpnUseCase

    @Inject
    lateinit var connectVpnUseCase: ConnectVpnUseCase

    @Inject
    lateinit var disconnectVpnUseCase: DisconnectVpnUseCase

    @Inject
    lateinit var locationsRepository: LocationsRepository

    @Inject
    lateinit var parametersRepository: ParametersRepository

    @Inject
    lateinit var logUtil: LogUtil

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // goAsync must be called before onReceive returns, and finish in the finally block
        // releases it.
        val pendingResult = goAsync()

        receiverScope.launch {
            try {
                when (intent?.action) {
                    "com.zaltanor.app.standalone" + WIDGET_CONNECT_BUTTON_CLICKED -> {
                        val vpnState = withContext(Dispatchers.IO) {
                            parametersRepository.getVpnState()
                        }

                        logUtil.setLog("widget button clicked when status is $vpnState")

                        // Any value other than NOT_CONNECTED, including a possible null, takes the
                        // disconnect branch.
                        if (vpnState == UiState.NOT_CONNECTED) {
                            connectVpnUseCase()
                        } else {
                            logUtil.setLog("widget disconnect clicked")
                            disconnectVpnUseCase()
                        }
                    }

                    "com.zaltanor.app.standalone" + WIDGET_LOCATION_BUTTON_CLICKED -> {
                        val locationCode = intent?.getStringExtra(EXTRA_LOCATION_CODE)

                        // If the extra is missing, nothing happens.
                        locationCode?.let {
                            // Yields false when the repository has no full location for the code,
                            // which skips both updateLocation and the restart.
                            val updated = withContext(Dispatchers.IO) {
                                val fullLocation = locationsRepository.getFullLocation(it)
                                    ?: return@withContext false

                                parametersRepository.updateLocation(fullLocation)
                                true
                            }

                            // The restart runs back on the Default dispatcher, after the location
                            // has been stored.
                            if (updated) restartVpnUseCase()
                        }
                    }
                }
            } catch (e: Exception) {
                logUtil.setLog("Error in WidgetActionReceiver: ${e.message}")
                e.printStackTrace()
            } finally {
                pendingResult.finish()
                logUtil.setLog("WidgetActionReceiver finished async operation.")
            }
        }
    }
}
