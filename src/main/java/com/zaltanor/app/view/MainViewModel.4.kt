package com.zaltanor.app.view

import android.os.Build
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.model.Notification
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GboxDetector
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class MainViewModel @Inject constructor(
    private val resourceManager: ResourceManager,
    private val locationsRepository: LocationsRepository,
    private val inAppNotificationManager: InAppNotificationManager,
    private val parametersRepository: ParametersRepository,
    private val gboxDetector: GboxDetector,
    private val ioDispatcher: CoroutineDispatcher,
    private val refreshConfigsMutex: Mutex,
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>() {

    private suspend fun refreshAllVpnConfigs() {
        // Concurrent callers wait here, so at most one batch of refreshes runs at a time for
        // everyone sharing this injected mutex.
        refreshConfigsMutex.withLock {
            // Run all config refreshes in parallel and wait for every one to finish.
            coroutineScope {
                // Inside coroutineScope, if any refresh throws, the others are cancelled and the
                // exception leaves this function.
                awaitAll(
                    async { refreshVpnConfigs1() },
                    async { refreshVpnConfigs2() },
                    async { refreshVpnConfigs3() },
                    async { refreshVpnConfigs4() },
                    async { refreshVpnConfigs5() },
                )
            }
        }
    }

    private suspend fun resetSelectedLocationNeeded() {
        val reset = prefsManager.getBoolean("reset_selected_location_after_update", false)

        // The flag is cleared only after the block finishes. If the lookups throw, the flag stays
        // set and the reset runs again next time.
        if (reset) {
            withContext(ioDispatcher) {
                val oldLocation =
                    parametersRepository.getLocation()?.code?.let {
                        locationsRepository.getLocationByCode(it)
                    }
                if (isWlOrRb(oldLocation)) {
                    // Get the current first location
                    val currentLocations = locationsRepository.getCurrentFirstLocation()

                    // Even with no fallback location, the flag is still cleared below, so this
                    // reset is not retried.
                    if (currentLocations == null) {
                        logUtil.setLog(
                            "Warning: No valid location found for reset. User may need to select manually."
                        )
                    } else {
                        // Only the update is guarded. A failure is logged and the flag is still
                        // cleared.
                        try {
                            logUtil.setLog("Location updated: $oldLocation -> $currentLocations")
                            parametersRepository.updateLocation(currentLocations)
                        } catch (e: Exception) {
                            logUtil.setLog("Failed to update location: ${e.message}")
                        }
                    }
                }
            }
            // Clear the reset flag
            prefsManager.setBoolean("reset_selected_location_after_update", false)
        }
    }

    private fun showGboxWarningIfDetected() = launch(ioDispatcher) {
        if (!gboxDetector.isRunningInVirtualContainer()) return@launch
        val serverText = prefsManager.getCurrentTranslation()?.gboxWarning.orEmpty()
        logUtil.setLog("[gbox] container, serverText=${serverText.isNotEmpty()}")
        // Use the local string when the server translation is missing or empty.
        val message = serverText.ifEmpty {
            resourceManager.getString(R.string.notification_gbox_warning)
        }
        inAppNotificationManager.showInAppNotification(
            notification = message,
            type = Notification.Type.COMMON,
        )
    }

    private fun showNotificationRestartNeeded() {
        // Below BAKLAVA the flag is left as it is.
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.BAKLAVA ||
            !prefsManager.getBoolean("show_restart_needed_after_update", false)
        ) {
            return
        }
        // Clear the flag before showing, so the notice appears at most once per set flag.
        prefsManager.setBoolean("show_restart_needed_after_update", false)
        inAppNotificationManager.showInAppNotification(
            notification = resourceManager.getString(R.string.common_notification_restart_needed),
            type = Notification.Type.COMMON,
            autoDismissMs = 10_000,
        )
    }
}
