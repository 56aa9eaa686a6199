/*
 * Implements the authentication contract by building JSON auth requests through the request
 * builder factory, sending them through the network manager and returning the data of the parsed
 * response. The token is kept in preferences under the key "token": loginBy writes it, logout
 * removes it and getToken reads it, and isAuthorized builds its answer on getToken. Of the three
 * network calls, only auth runs network diagnostics on an IOException before rethrowing it.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.network.NetworkManager
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory
import com.zaltanor.app.network.diagnostics.NetworkDiagnostics
import com.zaltanor.app.network.model.response.AuthBaseResponse
import com.zaltanor.app.network.model.response.TvCodeBaseResponse
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.view.auth.AuthType
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class AuthRepositoryImpl @Inject constructor(
    private val jsonRequestBuilderFactory: JsonRequestBuilderFactory,
    private val networkManager: NetworkManager,
    private val networkDiagnostics: NetworkDiagnostics,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager
) : AuthRepository {

    companion object {
        private const val ENDPOINT_REGISTER = "register-pw"
        private const val ENDPOINT_AUTH = "auth"
        private const val ENDPOINT_RECOVER = "recover"
        private const val ENDPOINT_REGISTER_TV = "register-tv-code"
        private const val ENDPOINT_CHECK_TV = "check-tv-code"
    }

    /**
     * The when is exhaustive over AuthType, so adding an enum value fails to compile until it is
     * mapped to an endpoint path.
     */
    private fun getPathBy(type: AuthType): String {
        return when (type) {
            AuthType.AUTH ->
                ENDPOINT_AUTH

            AuthType.REGISTER ->
                ENDPOINT_REGISTER

            AuthType.RECOVER ->
                ENDPOINT_RECOVER
        }
    }

    override suspend fun auth(type: AuthType, params: Map<String, Any>): AuthBaseResponse {
        val path = getPathBy(type)
        val request = jsonRequestBuilderFactory.createAuthRequest(path, params)
        return try {
            val response = networkManager.request(
                request,
                AuthBaseResponse::class.java
            )

            response.data
        } catch (e: IOException) {
            networkDiagnostics.runIfNeeded(e.message)
            throw e
        }
    }

    override suspend fun checkTvCode(code: String): AuthBaseResponse {
        val params = mutableMapOf<String, Any>("code" to code)
        val request = jsonRequestBuilderFactory.createAuthRequest(ENDPOINT_CHECK_TV, params)

        // Unlike auth, this call lets an IOException propagate without running diagnostics.
        val response = networkManager.request(
            request,
            AuthBaseResponse::class.java
        )
        return response.data
    }

    override suspend fun registerTvCode(): TvCodeBaseResponse {
        // No parameter map is passed for this endpoint.
        val request = jsonRequestBuilderFactory.createAuthRequest(ENDPOINT_REGISTER_TV)

        val response = networkManager.request(request, TvCodeBaseResponse::class.java)
        return response.data
    }

    override suspend fun getToken(): String {
        val authToken = prefsManager.getString("token")

        if (authToken.isEmpty()) {
            logUtil.setLog("AutToken is EMPTY")
        } else {
            // This is the text after '@' in the default toString, so "AuthRepositoryImpl@1a2b3c"
            // gives "1a2b3c". It tells instances apart without the token itself being logged.
            val classId = this.toString().substringAfter('@')
            logUtil.setLog(
                "AuthToken is ***... | classId:@$classId"
            )
        }

        return authToken
    }

    /**
     * runBlocking blocks the calling thread until getToken returns, and an empty stored token
     * means the user is not authorized.
     */
    override fun isAuthorized(): Boolean = runBlocking { getToken().isNotEmpty() }

    override suspend fun loginBy(token: String) {
        prefsManager.setString("token", token)
    }

    override suspend fun logout() {
        prefsManager.removeKey("token")
    }
}
