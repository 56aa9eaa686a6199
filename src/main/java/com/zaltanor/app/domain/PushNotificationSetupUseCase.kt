package com.zaltanor.app.domain

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.GetTokenException
import com.zaltanor.app.network.repository.PushNotificationRepository
import com.zaltanor.app.network.repository.PushRegistrationResult
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.executeWithRetryExpDelay
import javax.inject.Inject

class PushNotificationSetupUseCase @Inject constructor(
    private val pushNotificationRepository: PushNotificationRepository,
    private val generalRepository: GeneralRepository,
    private val crashlytics: FirebaseCrashlytics,
    private val authRepository: AuthRepository,
    private val logUtil: LogUtil
) {

    /**
     * Registers the token on the backend with a built-in retry mechanism.
     */
    private suspend fun registerTokenOnBackend(token: String) {
        // Rethrowing in the catch below means a backend failure reaches setupAndRegisterPushToken,
        // which then returns false instead of reporting success.
        try {
            executeWithRetryExpDelay(
                times = 5,
                logUtil = logUtil
            ) {
                val requestData = mutableMapOf(
                    "fb_token" to token,
                    "platform" to "android"
                )

                val result = generalRepository.registerPush(requestData)
                if (result is PushRegistrationResult.Failure) {
                    // Throwing makes this attempt count as a failure for the retry helper.
                    // Returning normally would end the retries as if registration had worked.
                    throw result.error
                }
            }
        } catch (e: Exception) {
            logUtil.setLog("Failed to register FCM token on backend after multiple retries.")
            throw e
        }
        // Reached only when some attempt within the five retries finished without throwing.
        logUtil.setLog("FCM token was successfully registered on backend.")
    }

    /**
     * Obtains an up-to-date FCM token, saves it locally,
     * and registers it on the backend if the user is authorized.
     *
     * @param providedToken An optional token provided by the caller.
     * If null, the token will be fetched from Firebase SDK.
     * @return `true` if the setup was completed successfully, `false` if an error occurred.
     */
    suspend fun setupAndRegisterPushToken(providedToken: String? = null): Boolean {
        return try {
            logUtil.setLog("Starting push token setup...")

            // 1. Use the provided token if available, otherwise fetch from Firebase
            val currentFcmToken = providedToken ?: pushNotificationRepository.getFreshFbToken()
            logUtil.setLog("Using FCM token: $currentFcmToken")

            // The token is saved before backend registration, so it stays stored locally even if
            // registration later fails.
            pushNotificationRepository.saveFbTokenLocally(currentFcmToken)
            crashlytics.setUserId(currentFcmToken)

            // When the user is not authorized, the backend step is skipped but setup still returns
            // true.
            if (authRepository.isAuthorized()) {
                logUtil.setLog("PushUseCase: User is authorized. Proceeding with backend registration.")
                registerTokenOnBackend(currentFcmToken)
            } else {
                logUtil.setLog("PushUseCase: User is not authorized. Skipping backend registration.")
            }

            logUtil.setLog("Push token setup and registration completed successfully.")
            true

        } catch (e: GetTokenException) {
            logUtil.setLog("Could not get FCM token from Firebase: ${e.cause?.message}.")
            false
        } catch (e: Exception) {
            logUtil.setLog("Full push notification setup failed: ${e.message}")
            crashlytics.recordException(e)
            false
        }
    }
}
