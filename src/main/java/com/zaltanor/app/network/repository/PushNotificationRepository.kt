/*
 * Declares operations for getting, saving and removing the push token, both locally and with
 * Firebase.
 */
package com.zaltanor.app.network.repository

interface PushNotificationRepository {

    fun getSavedFbToken(): String

    @Throws(GetTokenException::class)
    suspend fun getFreshFbToken(): String

    fun getSyncedFbToken(): String

    suspend fun saveFbTokenLocally(token: String)

    fun removeFbTokenLocally()

    suspend fun deleteCurrentFbTokenFromFirebase()

}
