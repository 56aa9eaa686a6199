/*
 * Runs the screen shown when login is refused because too many sessions are active. It takes the
 * user's credentials, the active sessions and a URL from the navigation arguments, and retries
 * login with a chosen session marked to be kicked. Each intent goes both to processSideActions for
 * work such as the auth call, and to the inner reducer, which builds a new state field by field. A
 * successful retry stores the token, sets up parameters and push, loads data and raises global
 * events. A repeated session-limit reply refreshes the list instead.
 */
package com.zaltanor.app.view.sessions

import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.model.exceptions.ServerException
import com.zaltanor.app.network.model.response.Session
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.view.auth.AuthType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@HiltViewModel
class SessionsViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val generalRepository: GeneralRepository,
    private val parametersRepository: ParametersRepository,
    private val locationsRepository: LocationsRepository,
    private val inAppNotificationManager: InAppNotificationManager,
    private val pushRegistrationManager: PushRegistrationManager,
    private val cleanUpStalePushToken: CleanUpStalePushTokenUseCase,
    val themeManager: ThemeManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseScreenViewModel<SessionIntent, SessionsState>(SessionsState()) {
    override val reducer = SessionsReducer()

    /**
     * Set only by ViewCreated. If SignIn arrives first, reading them in requestAuth throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var password: String

    /**
     * Handles the effects of an intent beyond the state change, which the reducer makes
     * separately. Intents not listed here do nothing.
     */
    override fun processSideActions(intent: SessionIntent, state: SessionsState) {
        when (intent) {
            is SessionIntent.ViewCreated -> {
                email = intent.email
                password = intent.password
            }
            is SessionIntent.SignIn -> requestAuth(email, password, intent.sessionId)
            is SessionIntent.OpenUrl -> globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenLink(intent.url))
            is SessionIntent.OnError -> inAppNotificationManager.showInAppNotification(intent.message)
            else -> {
                // do nothing
            }
        }
    }

    /**
     * clientToKick is the id of the session the user picked. Any exception thrown in the body
     * reaches onError. That handler removes the stored "token" key, logs the message and pushes
     * OnError. OnError then sets the error and clears loading in the reducer, and shows an in-app
     * notification.
     */
    private fun requestAuth(
        email: String,
        password: String,
        clientToKick: String
    ) = launch(ioDispatcher, onError = { exception ->
        prefsManager.removeKey("token")
        logUtil.setLog("Sessions auth failed: ${exception.message}")
        pushIntent(SessionIntent.OnError(exception.message ?: "unknown error"))
    }) {
        val response = withContext(ioDispatcher) {
            // The three values the auth request needs; client_to_kick tells the server which
            // existing session to end.
            val map = mapOf(
                "email" to email,
                "password" to password,
                "client_to_kick" to clientToKick
            )
            repository.auth(AuthType.AUTH, map)
        }

        if (response.error) {
            // Only "max_logins_reached" is recovered from; every other error message becomes a
            // ServerException handled by onError.
            when (response.message) {
                "max_logins_reached" -> {
                    // Both the new list and the URL are needed to rebuild the screen. ViewCreated
                    // replaces credentials, sessions and URL but leaves loading unchanged, so the
                    // following Restart is what clears loading.
                    if (response.clients != null && response.clientsUrl != null) {
                        pushIntent(SessionIntent.ViewCreated(email, password, response.clients, response.clientsUrl))
                        pushIntent(SessionIntent.Restart(response.clients))
                    } else {
                        throw ServerException(response.message ?: "unknown error")
                    }
                }

                else -> throw ServerException(response.message ?: "unknown error")
            }
        } else {
            // Inserts a default Parameters row only when none exists, so stored settings survive a
            // re-login.
            if (parametersRepository.getParameters() == null) {
                parametersRepository.initialInsert(Parameters())
            }
            // A successful reply without a token still counts as a failure and goes to onError.
            val token = response.token
                ?: throw ServerException("Auth token not received from server.")
            
            repository.loginBy(token)
            prefsManager.setString("email", email)

            // Push setup runs in its own coroutine with its own catch. Its failures are only
            // logged and do not stop the login or delay the downloads below. The stale local token
            // is invalidated before registration is checked.
            launch(ioDispatcher) {
                try {
                    logUtil.setLog("SessionsViewModel: invalidateLocalFbTokenForNewSession")
                    cleanUpStalePushToken.invalidateLocalFbTokenForNewSession()
                    
                    logUtil.setLog("SessionsViewModel: registerFbTokenIfNeeded")
                    val pushStatus = pushRegistrationManager.registerFbTokenIfNeeded()
                    logUtil.setLog("SessionsViewModel: Push token check finished: $pushStatus")
                } catch (e: Exception) {
                    logUtil.setLog("SessionsViewModel: Push token setup process failed: ${e.message}")
                }
            }
            
            // These calls run in order. An exception from any of them reaches onError, so
            // MainScreenStarting and the global events below are not sent.
            locationsRepository.downloadLocations(true)
            generalRepository.getAccount()
            generalRepository.requestTranslations()

            // Clears loading before the app moves on to the main screen.
            pushIntent(SessionIntent.MainScreenStarting)

            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.UpdateHeader)
            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.AuthorizedByLogin)
        }
    }

    /**
     * Every field is derived separately from the incoming intent and the previous state, so
     * intents that do not concern a field carry it over unchanged.
     */
    inner class SessionsReducer : Reducer() {
        override suspend fun generateUiState(
            intent: SessionIntent,
            state: SessionsState
        ): SessionsState {
            return SessionsState(
                loading = reduceLoading(intent, state),
                sessions = reduceSessions(intent, state),
                url = reduceUrl(intent, state),
                error = reduceError(intent, state)
            )
        }

        /**
         * For example, SignIn sets true; a later Restart or OnError sets it back to false.
         * ViewCreated and OpenUrl keep the previous value.
         */
        private fun reduceLoading(intent: SessionIntent, uiState: SessionsState): Boolean {
            return when (intent) {
                is SessionIntent.SignIn -> true
                is SessionIntent.OnError,
                is SessionIntent.Restart,
                is SessionIntent.MainScreenStarting -> false
                else -> uiState.loading
            }
        }

        /**
         * Both ViewCreated and Restart carry a full replacement list; nothing merges with the old
         * one.
         */
        private fun reduceSessions(
            intent: SessionIntent,
            uiState: SessionsState
        ): List<Session> {
            return when (intent) {
                is SessionIntent.ViewCreated -> intent.sessions
                is SessionIntent.Restart -> intent.sessions
                else -> uiState.sessions
            }
        }

        private fun reduceUrl(intent: SessionIntent, uiState: SessionsState): String {
            return when (intent) {
                is SessionIntent.ViewCreated -> intent.url
                else -> uiState.url
            }
        }

        /**
         * No intent resets this field, so once an error message is set it stays until another
         * OnError replaces it.
         */
        private fun reduceError(intent: SessionIntent, uiState: SessionsState): String? {
            return when (intent) {
                is SessionIntent.OnError -> intent.message
                else -> uiState.error
            }
        }
    }

    /**
     * Only a Sessions command with non-null data produces ViewCreated. Any other argument leaves
     * the credentials unset.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        (args as? NavigationCommand.Sessions)?.data?.apply {
            pushIntent(SessionIntent.ViewCreated(
                this.email,
                this.password,
                this.sessions,
                this.url
            ))
        }
    }
}
