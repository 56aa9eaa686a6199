/*
 * Declares general account, logging, translation, push, promo and messaging operations. Messages
 * are fetched either from the server, using a parameter map, or from a cache.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.model.Message
import com.zaltanor.app.network.model.response.MessagePostBaseResponse
import com.zaltanor.app.network.model.response.PromoBaseResponse

interface GeneralRepository {
    suspend fun getAccount()
    suspend fun sendLog(): MessagePostBaseResponse
    suspend fun requestTranslations()
    /**
     * Push registration and deregistration take free-form parameter maps and return their own
     * result types.
     */
    suspend fun registerPush(params: Map<String, Any>): PushRegistrationResult
    suspend fun dropPushRegistration(params: Map<String, Any>): PushDeregistrationResult
    suspend fun dropAccount(): Boolean
    suspend fun sendPromo(params: Map<String, Any>): PromoBaseResponse
    suspend fun isShadowSelected(): Boolean
    suspend fun sendMessage(params: Map<String, Any>): MessagePostBaseResponse
    suspend fun fetchMessagesFromServer(params: Map<String, Any>): List<Message>
    suspend fun checkConnection(): Boolean
    suspend fun readMessagesFromCache(): List<Message>
}
