/*
 * Decides whether a full push setup pass is needed by comparing the saved FCM token with the last
 * synced token, and records the token as synced after a successful pass. All of this runs under
 * one mutex, so overlapping calls run one at a time and a later call sees what an earlier one
 * saved.
 */
package com.zaltanor.app.domain

import com.zaltanor.app.network.repository.PushNotificationRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class PushRegistrationManager @Inject constructor(
    private val pushNotificationSetup: PushNotificationSetupUseCase,
    private val pushNotificationRepository: PushNotificationRepository,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager
) {
    // Serializes concurrent registration attempts
    private val mutex = Mutex()

    enum class FbTokenRegistrationStatus {
        REGISTERED,
        UP_TO_DATE,
        FAILED
    }

    /**
     * Marks the token as synced by writing it to preferences.
     */
    private fun onTokenSuccessfullyRegistered(token: String) {
        prefsManager.setString("synced_firebase_token", token)
    }

    suspend fun registerFbTokenIfNeeded(): FbTokenRegistrationStatus {

        // withLock is inline, so the return inside it leaves the function, and the lock is
        // released on the way out.
        mutex.withLock {
            val currentToken = pushNotificationRepository.getSavedFbToken()
            val syncedToken = pushNotificationRepository.getSyncedFbToken()

            return when {
                currentToken.isEmpty() -> {
                    logUtil.setLog("PushRegistrationManager: No current token, launching full setup.")
                    val success = pushNotificationSetup.setupAndRegisterPushToken()
                    if (success) {
                        // Setup saved the token it fetched, so it is read back here because
                        // currentToken is empty.
                        val refreshedToken = pushNotificationRepository.getSavedFbToken()
                        if (refreshedToken.isNotEmpty()) {
                            onTokenSuccessfullyRegistered(refreshedToken)
                            FbTokenRegistrationStatus.REGISTERED
                        } else {
                            FbTokenRegistrationStatus.FAILED
                        }
                    } else {
                        FbTokenRegistrationStatus.FAILED
                    }
                }

                // Passing currentToken makes setup reuse it instead of fetching from Firebase.
                // Setup also returns true when the user is not authorized and backend registration
                // is skipped, so REGISTERED is returned in that case too.
                currentToken != syncedToken -> {
                    logUtil.setLog("PushRegistrationManager: Token changed, launching full setup.")
                    val success = pushNotificationSetup.setupAndRegisterPushToken(currentToken)
                    if (success) {
                        onTokenSuccessfullyRegistered(currentToken)
                        FbTokenRegistrationStatus.REGISTERED
                    } else {
                        FbTokenRegistrationStatus.FAILED
                    }
                }
                else -> {
                    logUtil.setLog("PushRegistrationManager: Token is already up-to-date.")
                    FbTokenRegistrationStatus.UP_TO_DATE
                }
            }
        }
    }
}
