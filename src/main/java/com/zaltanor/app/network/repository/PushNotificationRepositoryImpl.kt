package com.zaltanor.app.network.repository

import com.google.firebase.messaging.FirebaseMessaging
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/**
 * Keeps the FCM token: the saved one (pref firebase_token), the one last registered on the backend
 * (pref synced_firebase_token), and the live one from Firebase.
 */
class PushNotificationRepositoryImpl @Inject constructor(
    private val firebaseMessaging: FirebaseMessaging,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager
) : PushNotificationRepository {

    override fun getSavedFbToken(): String = prefsManager.getString("firebase_token")

    @Throws(GetTokenException::class)
    override suspend fun getFreshFbToken(): String =
        try {
            firebaseMessaging.token.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logUtil.setLog("[Firebase] getToken failed: ${e.message}")
            throw GetTokenException("Fetching FCM registration token failed", e)
        }

    override fun getSyncedFbToken(): String = prefsManager.getString("synced_firebase_token")

    override suspend fun saveFbTokenLocally(token: String) {
        prefsManager.setString("firebase_token", token)
    }

    override fun removeFbTokenLocally() {
        prefsManager.removeKey("firebase_token")
        prefsManager.removeKey("synced_firebase_token")
    }

    override suspend fun deleteCurrentFbTokenFromFirebase() {
        firebaseMessaging.deleteToken().await()
        logUtil.setLog("[Firebase] token deleted")
    }
}
