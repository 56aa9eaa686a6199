/*
 * Removes a device's push token from the backend, from Firebase and from local storage. It can run
 * as a fire-and-forget job or inline in the caller's coroutine. invoke reads the synced token,
 * then launches the private three-step cleanup on the application scope and only logs the outcome.
 * invalidateLocalFbTokenForNewSession skips the backend step and lets failures reach its caller.
 * Each remote step goes through executeWithRetryExpDelay with the same arguments, and the local
 * token is removed only after the remote steps return without throwing.
 */
package com.zaltanor.app.domain

import android.app.Application
import com.zaltanor.app.RsvApplication
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.PushDeregistrationResult
import com.zaltanor.app.network.repository.PushNotificationRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.executeWithRetryExpDelay
import javax.inject.Inject
import kotlinx.coroutines.launch

class CleanUpStalePushTokenUseCase @Inject constructor(
    private val application: Application,
    private val pushNotificationRepository: PushNotificationRepository,
    private val generalRepository: GeneralRepository,
    private val prefsManager: PrefsManager,
    private val logUtil: LogUtil
) {
    // Deregisters the synced token in the background on the application scope
    operator fun invoke() {
        // The token is read before launching, so the background job works on the value stored at
        // call time.
        val fbToken = pushNotificationRepository.getSyncedFbToken()
        // This cast throws ClassCastException if the Application is not an RsvApplication.
        val scope = (application as RsvApplication).applicationScope
        scope.launch {
            try {
                pushDeregistration(fbToken)
                logUtil.setLog("Background token deregistration completed successfully.")
            } catch (e: Exception) {
                logUtil.setLog("CRITICAL: Token deregistration failed: ${e.message}")
            }
        }
    }

    /**
     * Deletes the synced token from Firebase and local storage inside the current coroutine.
     */
    suspend fun invalidateLocalFbTokenForNewSession() {
        val fbToken = pushNotificationRepository.getSyncedFbToken()
        // An empty token means nothing is synced, so the method returns at once and neither
        // Firebase nor local storage is touched.
        if (fbToken.isEmpty()) return

        logUtil.setLog("invalidateLocalFbTokenForNewSession: Attempting to delete token from Firebase.")
        // If this call throws, the exception propagates, the success log and the local removal are
        // skipped, and the token stays stored.
        executeWithRetryExpDelay(5, 5000L, logUtil = logUtil) {
            pushNotificationRepository.deleteCurrentFbTokenFromFirebase()
        }
        logUtil.setLog("invalidateLocalFbTokenForNewSession: Token successfully deleted from Firebase.")
        logUtil.setLog("invalidateLocalFbTokenForNewSession: Cleaning up local token storage.")
        pushNotificationRepository.removeFbTokenLocally()
    }

    private suspend fun pushDeregistration(fbToken: String) {
        try {
            // Step 1: Notify backend that this device no longer wants to receive push notifications
            if (fbToken.isNotEmpty()) {
                logUtil.setLog("PushDeregistrationUseCase: Attempting to drop push registration from backend for token: $fbToken")
                executeWithRetryExpDelay(5, 5000L, logUtil = logUtil) {
                    val bodyData = mutableMapOf<String, String>()
                    bodyData["fb_token"] = fbToken
                    // Only a Failure result is turned into an exception, so the retry helper can
                    // see it; any other result counts as success.
                    when (val result = generalRepository.dropPushRegistration(bodyData)) {
                        is PushDeregistrationResult.Failure -> throw result.error
                        else -> Unit
                    }
                }
                logUtil.setLog("PushDeregistrationUseCase: Token successfully dropped from backend.")
            } else {
                logUtil.setLog("PushDeregistrationUseCase: Empty fb_token, skipping backend drop-push call.")
            }
        } finally {
            // This runs whether or not the backend drop succeeded; on failure the exception then
            // propagates past this method, so steps 2 and 3 are skipped.
            prefsManager.removeApiDomainAndIp()
        }

        // Step 2: Delete the token from Firebase servers
        if (fbToken.isNotEmpty()) {
            logUtil.setLog("PushDeregistrationUseCase: Attempting to delete token from Firebase.")
            executeWithRetryExpDelay(5, 5000L, logUtil = logUtil) {
                pushNotificationRepository.deleteCurrentFbTokenFromFirebase()
            }
            logUtil.setLog("PushDeregistrationUseCase: Token successfully deleted from Firebase.")
        } else {
            logUtil.setLog("PushDeregistrationUseCase: Empty fb_token, skipping Firebase deleteToken call.")
        }

        // Step 3: Clean up local storage
        logUtil.setLog("PushDeregistrationUseCase: Cleaning up local token storage.")
        // This line is reached only when the remote steps returned normally or were skipped, so an
        // empty token still clears local storage.
        pushNotificationRepository.removeFbTokenLocally()
    }
}
