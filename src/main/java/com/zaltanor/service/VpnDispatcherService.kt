package com.zaltanor.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.di.ApplicationScope
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.AdBlockUtil
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dispatcher: receives an ACTION_ESTABLISH / ACTION_SHUTDOWN intent and forwards
 * it to the concrete protocol service:
 *  - WireGuard / AmneziaWG -> [WireguardVpnService]
 *  - Trojan / Xray         -> [SingboxVpnService]
 *
 * Any unknown / null protocol is dropped: the UI state snaps back to
 * NOT_CONNECTED and the dispatcher stops itself.
 *
 * Lifecycle: a single [SupervisorJob]-backed [CoroutineScope] is kept for the
 * lifetime of the service instance and cancelled in [onDestroy].
 */
@AndroidEntryPoint
class VpnDispatcherService : Hilt_VpnDispatcherService() {

    @Inject
    @ApplicationScope
    lateinit var appScope: CoroutineScope

    @Inject
    lateinit var prefsManager: PrefsManager

    @Inject
    lateinit var parametersRepository: ParametersRepository

    @Inject
    lateinit var determineVpnProtocolUseCase: DetermineVpnProtocolUseCase

    @Inject
    lateinit var adBlockUtil: AdBlockUtil

    @Inject
    lateinit var logUtil: LogUtil

    private val serviceJob: CompletableJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * START_NOT_STICKY for every action, so the system does not recreate this one-shot dispatcher
     * after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return when (intent.action) {
            "com.zaltanor.app.standalone.ACTION_ESTABLISH" -> handleEstablish(intent)
            "com.zaltanor.app.standalone.ACTION_SHUTDOWN" -> handleShutdown(intent, startId)
            else -> Unit
        }.let { START_NOT_STICKY }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancel the dispatcher's scope so no in-flight determine-protocol /
        // start-service coroutine leaks after the service stops.
        serviceJob.cancel()
    }

    // ──────────────────────────────────────────────────────────────────────

    private fun handleEstablish(originalIntent: Intent) {
        serviceScope.launch {
            // Refuse to start the VPN service if the user wants VPN off.
            if (!prefsManager.getUserWantsVpn()) {
                logUtil.setLog("[VpnDispatcher]: ESTABLISH refused — user-intent=off")
                updateUiStateNotConnected()
                stopSelf()
                return@launch
            }

            val vpnProtocol = determineVpnProtocolUseCase()

            // Snapshot the worker-relevant settings; it is passed to the worker
            // as an intent extra.
            val snapshot = WorkerSettingsSnapshot.fromPrefs(prefsManager, adBlockUtil)

            // When bypass is active we route via the sing-box subnet-split
            // pipeline, which only runs through SingboxVpnService.
            // Force that path even if the user picked Wireguard/AmneziaWG,
            // so subnet-split isn't silently dropped.
            // Log subnet-split state for diagnostics — only the active region
            // kind, never the address lists themselves.
            val regionKind = snapshot.bypassRegion?.name?.lowercase(Locale.ROOT) ?: "none"
            logUtil.setLog("[subnet-split] active kind: $regionKind")

            // Bypass is checked before the protocol, so Singbox starts even when the protocol is
            // null or unsupported.
            val serviceClass: Class<*>? = if (snapshot.bypassRegion != null) {
                SingboxVpnService::class.java
            } else when (vpnProtocol) {
                VpnProtocolNew.WIREGUARD,
                VpnProtocolNew.AWG -> WireguardVpnService::class.java

                VpnProtocolNew.TROJAN,
                VpnProtocolNew.XRAY -> SingboxVpnService::class.java

                else -> null
            }

            // Reached only without bypass and with a protocol outside the four handled ones.
            if (serviceClass == null) {
                logUtil.setLog("[VpnDispatcher]: Protocol \"${vpnProtocol?.displayName}\" not supported")
                updateUiStateNotConnected()
                stopSelf()
                return@launch
            }

            // Serialized once, so the JSON sent to the worker and the JSON persisted always match.
            val settingsJson = snapshot.toJson()
            val serviceIntent = Intent(applicationContext, serviceClass).apply {
                action = originalIntent.action
                // The extras set after this copy replace any caller extras with the same keys.
                putExtras(originalIntent)
                putExtra("worker_settings_snapshot", settingsJson)
                putExtra("protocol", vpnProtocol)
            }

            // Persist the last-established protocol + settings.
            if (vpnProtocol != null) {
                prefsManager.setString(
                    "last_established_settings_json",
                    settingsJson,
                )
                prefsManager.setString(
                    "last_established_protocol",
                    vpnProtocol.name,
                )
                logUtil.setLog(
                    "[VpnDispatcher]: persisted last-established state — protocol=${vpnProtocol.name}",
                )
            }

            safeStartService(serviceIntent)
            // The dispatcher stops after every establish attempt, including when the start failed.
            withContext(Dispatchers.Main) { stopSelf() }
        }
    }

    private fun handleShutdown(originalIntent: Intent, startId: Int) {
        serviceScope.launch {
            // SHUTDOWN is sent to BOTH worker classes so the current protocol
            // doesn't need to be looked up. The settings snapshot is passed along.
            val settingsJson = WorkerSettingsSnapshot.fromPrefs(prefsManager, adBlockUtil)
            val targetClasses = listOf(
                SingboxVpnService::class.java,
                WireguardVpnService::class.java,
            )
            // Each start is tried on its own, so a failure for one class is logged and the other
            // still gets SHUTDOWN.
            targetClasses.forEach { svcClass ->
                val svcIntent = Intent(applicationContext, svcClass).apply {
                    action = originalIntent.action
                    putExtras(originalIntent)
                    putExtra("worker_settings_snapshot", settingsJson.toJson())
                }
                try {
                    applicationContext.startService(svcIntent)
                } catch (e: IllegalStateException) {
                    logUtil.setLog(
                        "handleShutdown: startService failed for ${svcClass.simpleName}: ${e.message}"
                    )
                }
            }
            stopSelf(startId)
        }
    }

    /**
     * Safely start a VPN service in the foreground.
     *
     * `startForegroundService()` may be rejected by background execution limits
     * or missing permissions; such failures are logged and the UI state is reset
     * instead of crashing.
     */
    private fun safeStartService(intent: Intent) {
        try {
            // Uses startForegroundService on API 26+ and startService below; the started service
            // must then call startForeground promptly.
            ContextCompat.startForegroundService(applicationContext, intent)
        } catch (e: SecurityException) {
            logUtil.setLog("[VpnDispatcher]: Fatal security error starting VPN: ${e.message}")
            updateUiStateNotConnected()
        } catch (e: IllegalStateException) {
            // Covers ForegroundServiceStartNotAllowedException (Android 12+)
            logUtil.setLog("[VpnDispatcher]:Background start restriction: ${e.message}")
            updateUiStateNotConnected()
        } catch (e: Exception) {
            logUtil.setLog("[VpnDispatcher]: Failed to start VPN service: ${e.message}")
            updateUiStateNotConnected()
        }
    }

    private fun updateUiStateNotConnected() {
        // Launched in the app scope because stopSelf follows at once and onDestroy cancels
        // serviceJob, which would drop this update.
        appScope.launch { parametersRepository.updateVpnState(UiState.NOT_CONNECTED) }
    }
}
