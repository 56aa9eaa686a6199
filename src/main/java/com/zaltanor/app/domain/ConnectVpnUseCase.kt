/*
 * Starts a VPN connection: invoke records that the user wants the VPN, builds a lazy coroutine job
 * and starts it only if the operation manager accepts it. The job either forwards a VPN permission
 * request through the event bus or, once consent exists and a network is active, runs establish.
 * establish sets the state to DOWNLOADING, runs the download use case, then prepares location and
 * port and sends an establish intent to the dispatcher service. Cancellation, unexpected
 * exceptions and a logout-type download result all set the state to NOT_CONNECTED.
 */
package com.zaltanor.app.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.di.ApplicationScope
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.model.DownloadResult
import com.zaltanor.app.model.Notification
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.AdBlockUtil
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.NetworkUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.service.RetryCoordinator
import com.zaltanor.service.VpnDispatcherService
import com.zaltanor.service.VpnOperationManager

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectVpnUseCase @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val downloadVpnUseCase: DownloadVpnUseCase,
    private val parametersRepository: ParametersRepository,
    private val globalEventBus: GlobalEventBus,
    private val hapticManager: HapticManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val logUtil: LogUtil,
    private val networkUtil: NetworkUtil,
    private val connectionCheckUtil: ConnectionCheckUtil,
    private val adBlockUtil: AdBlockUtil,
    private val locationsRepository: LocationsRepository,
    private val prefsManager: PrefsManager,
    private val operationManager: VpnOperationManager,
    private val retryCoordinator: RetryCoordinator,
    private val resourceManager: ResourceManager,
    @param:ApplicationScope private val scope: CoroutineScope,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Only checks that some active network exists, not that it reaches the internet; on failure it
     * shows an error notification and negative haptic before returning false.
     */
    private fun checkNetworkConnection(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        return if (connectivityManager.activeNetwork == null) {
            inAppNotificationManager.showInAppNotification(
                resourceManager.getString(R.string.message_error_connection),
                Notification.Type.ERROR
            )
            hapticManager.negativeFeedback()
            false
        } else true
    }

    private suspend fun establish(isBackground: Boolean = false) {
        // Checks for cancellation before any logging or state change, so a job cancelled before
        // this point changes nothing here.
        currentCoroutineContext().ensureActive()

        logUtil.setLog("connecting VPN")
        networkUtil.refreshIpAddress()

        updateState(UiState.DOWNLOADING)

        val customDns = adBlockUtil.readCustomDnsServer()
        logUtil.setLog("Custom DNS: ${customDns ?: "Default"}")

        val downloadResult = downloadVpnUseCase(isBackground)

        // The download may take long; if the job was cancelled meanwhile, this throws and invoke's
        // cancellation handler resets the state to NOT_CONNECTED.
        currentCoroutineContext().ensureActive()

        when (downloadResult) {
            // FAILURE_CONTINUE follows the same path as SUCCESS; only FAILURE_LOGOUT stops the
            // connection.
            DownloadResult.SUCCESS, DownloadResult.FAILURE_CONTINUE -> {
                if (downloadResult == DownloadResult.SUCCESS) {
                    logUtil.setLog("Download successful.")
                } else {
                    logUtil.setLog("Download failed, but proceeding anyway.")
                }
                // Awaited before the intent is sent, so the location and port updates finish
                // before the service is asked to establish.
                prepareForVpnStart()
                startVpnService()
            }
            DownloadResult.FAILURE_LOGOUT -> {
                logUtil.setLog("Download failed with Unauthorized. Aborting connection.")
                updateState(UiState.NOT_CONNECTED)
            }
        }
    }

    private suspend fun prepareForVpnStart() {
        withContext(ioDispatcher) {
            val recommendedLocation = prefsManager.getString("rec_loc")
            val showFirst = prefsManager.getBoolean("first_location_change", false)
            // Switches to the recommended location only when the "first_location_change" flag is
            // false and "rec_loc" is non-empty; a null result from the repository keeps the
            // current location.
            if (!showFirst && recommendedLocation.isNotEmpty()) {
                val topLocation = locationsRepository.getRecommendedLocation()
                if (topLocation != null) {
                    parametersRepository.updateLocation(topLocation)
                }
            }

            locationsRepository.onVpnConnectionStart()
            logUtil.setLog("Environment downloaded")
            parametersRepository.updatePort()
            logUtil.setLog("Port update procedure finished")
        }
    }

    /**
     * Fire-and-forget: nothing here waits for the service or updates the state after the intent is
     * sent.
     */
    private fun startVpnService() {
        val intent = Intent(context, VpnDispatcherService::class.java).apply {
            action = "com.zaltanor.app.standalone.ACTION_ESTABLISH"
        }
        context.startService(intent)
    }

    private suspend fun updateState(state: UiState) = withContext(ioDispatcher) {
        parametersRepository.updateVpnState(state)
    }

    operator fun invoke(isBackground: Boolean = false) {
        // Runs on every call, even one whose job is later rejected by the operation manager.
        retryCoordinator.start()
        retryCoordinator.resetAttemptCount()


        // Set before permission or network are checked, so it stays true even if the job returns
        // early.
        prefsManager.setUserWantsVpn(true)
        logUtil.setLog("ConnectVpnUseCase: userWantsVpn=true")

        // Started only once registered, so a rejected job never runs and never resets the state.
        val connectJob = scope.launch(start = CoroutineStart.LAZY) {
            logUtil.setLog("Connect JOB STARTED.")
            try {
                // Returns an intent when the user must still grant VPN consent, and null when
                // consent already exists.
                val intent = VpnService.prepare(context)
                if (intent != null) {
                    try {
                        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.RequestVpnPermission(intent))
                        hapticManager.positiveFeedback()
                    } catch (e: ActivityNotFoundException) {
                        // Only logs; the state is left unchanged and the job ends at the return
                        // below.
                        logUtil.setLog(context.getString(R.string.no_vpn_support_image))
                    }
                    return@launch
                } else {
                    logUtil.setLog("connect continue...")
                    if (!checkNetworkConnection()) {
                        logUtil.setLog("No network connection available, aborting job.")
                        return@launch
                    }
                    hapticManager.positiveFeedback()
                    establish(isBackground)
                }
            } catch (e: CancellationException) {
                logUtil.setLog("Connect job was cancelled externally.")
                // NonCancellable is needed because withContext inside updateState would otherwise
                // throw at once in the cancelled coroutine; the exception is rethrown so the job
                // still completes as cancelled.
                withContext(NonCancellable) { updateState(UiState.NOT_CONNECTED) }
                throw e
            } catch (e: Exception) {
                logUtil.setLog("An unexpected error occurred in connect sequence: ${e.message}")
                updateState(UiState.NOT_CONNECTED)
            }
        }

        val started = operationManager.startOperation(connectJob)
        if (started) {
            logUtil.setLog("Connect operation registered successfully.")
            connectJob.start()
        } else {
            logUtil.setLog("Another VPN operation is already in progress. New connect request cancelled.")
            // Cancelling a lazy job that never started completes it without running its body, so
            // none of its catch blocks reset the state.
            connectJob.cancel()
        }
    }
}
