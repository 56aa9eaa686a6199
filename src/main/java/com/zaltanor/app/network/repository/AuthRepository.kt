/*
 * Declares the authentication contract: storing and reading a token, a non-suspending
 * authorization check, and suspend calls that send auth, TV-code check and TV-code registration
 * requests and return parsed responses.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.network.model.response.AuthBaseResponse
import com.zaltanor.app.network.model.response.TvCodeBaseResponse
import com.zaltanor.app.view.auth.AuthType

interface AuthRepository {
    suspend fun getToken(): String
    fun isAuthorized(): Boolean
    suspend fun loginBy(token: String)
    suspend fun logout()
    suspend fun auth(
        type: AuthType,
        params: Map<String, Any>
    ): AuthBaseResponse
    suspend fun checkTvCode(code: String): AuthBaseResponse
    suspend fun registerTvCode(): TvCodeBaseResponse
}
