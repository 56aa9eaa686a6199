/*
 * Wraps the app's backend calls for support chat, log upload, promo codes, account deletion and
 * refresh, translations and push registration, plus a plain connectivity check. Most calls follow
 * one path: get a token from authRepository, build a JSON or multipart request for a server path,
 * send it through networkManager typed to a response class, then check the HTTP code and/or the
 * body's error flag. Parts of each reply are stored in messagesDao, prefsManager or
 * parametersRepository for other code to read. Some methods throw ServerException on failure,
 * while others catch failures and return Boolean or result objects.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.dao.MessagesDao
import com.zaltanor.app.db.model.Message
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.HttpTransport
import com.zaltanor.app.network.NetworkManager
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory
import com.zaltanor.app.network.builder.MultipartRequestBuilderFactory
import com.zaltanor.app.network.builder.ServerResponse
import com.zaltanor.app.network.model.exceptions.ServerException
import com.zaltanor.app.network.model.exceptions.UnauthorizedException
import com.zaltanor.app.network.model.response.AccountBaseResponse
import com.zaltanor.app.network.model.response.BaseResponse
import com.zaltanor.app.network.model.response.MessageHistoryBaseResponse
import com.zaltanor.app.network.model.response.MessagePostBaseResponse
import com.zaltanor.app.network.model.response.PromoBaseResponse
import com.zaltanor.app.network.model.response.Translations
import com.zaltanor.app.network.model.response.TranslationsResponse
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.executeWithRetry
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; every call reads the current token or preference values at
 * the moment it runs.
 */
class GeneralRepositoryImpl @Inject constructor(
    private val jsonRequestBuilderFactory: JsonRequestBuilderFactory,
    private val multipartRequestBuilderFactory: MultipartRequestBuilderFactory,
    private val httpTransport: HttpTransport,
    private val messagesDao: MessagesDao,
    private val networkManager: NetworkManager,
    private val authRepository: AuthRepository,
    private val parametersRepository: ParametersRepository,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager
) : GeneralRepository {

    /**
     * Posts params to "support-message" and throws ServerException if the HTTP code is not 200 or
     * the body's error flag is set, using "Unknown error" when the body has no message.
     */
    override suspend fun sendMessage(params: Map<String, Any>): MessagePostBaseResponse {
        val token = authRepository.getToken()
        val request = jsonRequestBuilderFactory.createRequest(
            token = token,
            path = "support-message",
            params = params
        )
        val response = networkManager.request(request, MessagePostBaseResponse::class.java)
        if (response.code != 200 || response.data.error) {
            throw ServerException(
                message = response.data.message ?: "Unknown error",
                code = response.code
            )
        }
        return response.data
    }

    /**
     * Runs the DAO read on the IO dispatcher and sorts by id descending, so cached ids 3, 7, 5
     * come back as 7, 5, 3.
     */
    override suspend fun readMessagesFromCache(): List<Message> =
        withContext(Dispatchers.IO) {
            val messages = messagesDao.readAll()
            messages.sortedByDescending { it.id }
        }

    /**
     * Fetches the support history with the same code and error-flag checks as sendMessage, then
     * updates local state only after both checks pass.
     */
    override suspend fun fetchMessagesFromServer(params: Map<String, Any>): List<Message> {
        val token = authRepository.getToken()
        val request = jsonRequestBuilderFactory.createRequest(
            token = token,
            path = "support-history",
            params = params
        )
        val response = networkManager.request(request, MessageHistoryBaseResponse::class.java)
        if (response.code != 200 || response.data.error) {
            throw ServerException(
                message = response.data.message ?: "Unknown error",
                code = response.code
            )
        }
        // The support-available flag from the reply is stored before the messages are cached, so
        // it is set even if the insert that follows fails.
        prefsManager.setSupportAvailable(response.data.supportAvailable)
        val messages = response.data.messageList
        // Caches the received list and returns it in server order; only readMessagesFromCache
        // applies the newest-first sort.
        messagesDao.insert(messages)
        return messages
    }

    /**
     * Zips the log, uploads it as the multipart field "file" to "support-file", and applies the
     * same code and error-flag checks as the other support calls.
     */
    override suspend fun sendLog(): MessagePostBaseResponse {
        val file = logUtil.compressToZip()
        val token = authRepository.getToken()
        val request = multipartRequestBuilderFactory.newBuilder()
            .path("support-file")
            .token(token)
            .file("file", file)
            .build()
        val response: ServerResponse<MessagePostBaseResponse> =
            networkManager.request(request, MessagePostBaseResponse::class.java)
        // Runs after the request returns and before the status check, so the zip is removed
        // whether the server accepted or refused it.
        file.delete()
        if (response.code != 200 || response.data.error) {
            throw ServerException(
                message = response.data.message ?: "Unknown error",
                code = response.code
            )
        }
        return response.data
    }

    /**
     * Token lookup, request building and sending all run inside executeWithRetry. Only the body's
     * error flag is checked afterwards, and the resulting ServerException carries no HTTP code.
     */
    override suspend fun sendPromo(params: Map<String, Any>): PromoBaseResponse =
        executeWithRetry {
            val token = authRepository.getToken()
            val request = jsonRequestBuilderFactory.createRequest(
                token = token,
                path = "promo",
                params = params
            )
            networkManager.request(request, PromoBaseResponse::class.java).data
        }.apply {
            if (this.error) {
                throw ServerException(
                    message = this.message ?: "Unknown error"
                )
            }
        }

    /**
     * Success means HTTP 200 alone; the body's error flag is not read, and exceptions from the
     * retried call reach the caller.
     */
    override suspend fun dropAccount(): Boolean {
        val response = executeWithRetry {
            val token = authRepository.getToken()
            val request = jsonRequestBuilderFactory.createRequest(
                token = token,
                path = "drop-account",
            )
            networkManager.request(request, BaseResponse::class.java)
        }
        return response.code == 200
    }

    /**
     * requestGetAccount never throws, so its true or false result is only logged here and nothing
     * is returned.
     */
    override suspend fun getAccount() {
        requestGetAccount().also {
            logUtil.logRequestResult("account", it)
        }
    }

    /**
     * The timestamp check on "last_request_translations" limits how often the fetch runs. The
     * timestamp is written only after a successful fetch, so a failed attempt is not throttled and
     * the next call may try again.
     */
    override suspend fun requestTranslations() {
        val allowed = prefsManager.isRequestAllowedByTimestamp("last_request_translations")
        logUtil.logRequest("last_request_translations", allowed)
        if (allowed) {
            val result = fetchAndSaveTranslations()
            if (result) {
                prefsManager.setRequestTimestamp("last_request_translations")
            }
        }
    }

    /**
     * Sends a GET to the URL stored under "check_url". Any 2xx status counts as connected, so 204
     * gives true and 301 gives false; any exception, including a failing preference read, gives
     * false.
     */
    override suspend fun checkConnection(): Boolean =
        runCatching {
            val url = prefsManager.getString("check_url")
            withContext(Dispatchers.IO) {
                val response = httpTransport.execute(
                    ApiRequest(
                        url = url,
                        method = "GET"
                    )
                )
                response.statusCode in 200..<300
            }
        }.getOrDefault(false)

    /**
     * Reads the selected protocol on the IO dispatcher and returns true only for TROJAN or XRAY.
     */
    override suspend fun isShadowSelected(): Boolean =
        withContext(Dispatchers.IO) {
            val protocolsNeedingOps = arrayOf(
                VpnProtocolNew.TROJAN,
                VpnProtocolNew.XRAY
            )
            val selectedProtocol = parametersRepository.getProtocol()
            selectedProtocol in protocolsNeedingOps
        }

    /**
     * Only the body's error flag is checked, not the HTTP code. Any exception, including the one
     * raised here, is logged with a Firebase prefix and returned as Failure instead of being
     * thrown.
     */
    override suspend fun registerPush(params: Map<String, Any>): PushRegistrationResult =
        try {
            val token = authRepository.getToken()
            val request = jsonRequestBuilderFactory.createRequest(
                token = token,
                path = "register-push",
                params = params
            )
            val result = networkManager.request(request, BaseResponse::class.java)
            val baseResponse = result.data
            if (baseResponse.error) {
                throw Exception("Server responded with an error: ${baseResponse.message}")
            }
            PushRegistrationResult.Success
        } catch (e: Exception) {
            val msg = e.localizedMessage ?: "Unknown error"
            logUtil.setLog("[Firebase] Registration failed: $msg")
            PushRegistrationResult.Failure(e)
        }

    /**
     * Signs the request with the token stored under "token_for_drop_push", not with
     * authRepository's token. It checks both the HTTP code and the error flag, and reports
     * failures as a Failure result, the same way registerPush does.
     */
    override suspend fun dropPushRegistration(
        params: Map<String, Any>
    ): PushDeregistrationResult =
        try {
            val token = prefsManager.getString("token_for_drop_push")
            val request = jsonRequestBuilderFactory.createRequest(
                token = token,
                path = "drop-push",
                params = params
            )
            val result = networkManager.request(request, BaseResponse::class.java)
            val baseResponse = result.data
            if (result.code != 200 || baseResponse.error) {
                throw Exception("Server responded with an error: ${baseResponse.message}")
            }
            PushDeregistrationResult.Success
        } catch (e: Exception) {
            val msg = e.localizedMessage ?: "Unknown error"
            logUtil.setLog("[Firebase] Drop push failed: $msg")
            PushDeregistrationResult.Failure(e)
        }

    /**
     * Fetches the account with retries and applies it to local state. Any exception, including the
     * error-flag ServerException, is logged through onFailure and turned into false, while success
     * maps to true.
     */
    private suspend fun requestGetAccount(): Boolean = runCatching {
        val getAccountResponse = executeWithRetry {
            val token = authRepository.getToken()
            val request = jsonRequestBuilderFactory.createRequest(
                token = token,
                path = "account",
            )
            val result = networkManager.request(request, AccountBaseResponse::class.java)
            result.data
        }
        if (getAccountResponse.error) {
            throw ServerException(getAccountResponse.message ?: "Unknown error")
        }
        with(parametersRepository) {
            // paidTill is multiplied by 1000 before it is stored, so 1,500 becomes 1,500,000.
            updateSubscription(getAccountResponse.paidTill * 1000)
            updateCredentials(getAccountResponse.email, getAccountResponse.appId)
        }
        // Each account string is copied into prefs under a fixed key that other code reads, such
        // as "update_version" for actualBuild.
        with(prefsManager) {
            setString("pay_domain", getAccountResponse.payDomain)
            setString("refcode", getAccountResponse.refcode)
            setString("lk_url", getAccountResponse.lkUrl)
            setString("clients_url", getAccountResponse.devicesUrl)
            setString("site_url", getAccountResponse.siteUrl)
            setString("update_domain", getAccountResponse.updateDomain)
            setString("update_version", getAccountResponse.actualBuild)
            setString("update_version_beta", getAccountResponse.betaBuild)
        }
    }.onFailure { exception ->
        logUtil.setLog("Error fetching account: ${exception.message}")
    }.map { true }.getOrDefault(false)

    /**
     * Fetches translations with retries and saves them, returning true only when saving completes.
     */
    private suspend fun fetchAndSaveTranslations(): Boolean = runCatching {
        val response = executeWithRetry {
            val token = authRepository.getToken()
            val request = jsonRequestBuilderFactory.createRequest(
                token = token,
                path = "translations",
            )
            val result = networkManager.request(request, TranslationsResponse::class.java)
            result.data
        }
        if (response.error) {
            // An error reply with logged == true becomes a ServerException, while false or null
            // logs a note and raises UnauthorizedException. runCatching catches both, so the
            // caller just sees false.
            if (response.logged == true) {
                throw ServerException(response.message ?: "Unknown error")
            } else {
                logUtil.setLog("Received logged == false in method /translations")
                throw UnauthorizedException()
            }
        }
        val translations = Translations(
            translations = response.translations,
            langs = response.langs
        )
        saveTranslations(translations)
        true
    }.onFailure { exception ->
        logUtil.setLog("Error fetching translations: ${exception.message}")
    }.getOrDefault(false)

    /**
     * Stores the translations and language list together in prefsManager.
     */
    private fun saveTranslations(translations: Translations) {
        prefsManager.setTranslations(translations)
    }
}
