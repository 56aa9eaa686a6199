/*
 * Runs the sign-in screen. Each UI intent goes through the reducer, which rebuilds AuthState field
 * by field, and through processSideActions, which starts the matching work and reports results
 * back as further intents via pushIntent. Email flows check the inputs, resolve the API domain and
 * call the auth repository; the returned token is stored, then onAuthSuccess downloads startup
 * data and emits an authorized event. The TV flow fetches a registration URL and polls its code
 * every 3 s until authorized, fetching a new URL after a delay when a check fails. checkTvCodeJob
 * is the only mutable state shared between these paths.
 */
package com.zaltanor.app.view.auth

import android.util.Log

import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.model.screenData.SessionsScreenData
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.dnsResolve.DomainResolver
import com.zaltanor.app.network.model.exceptions.ServerException
import com.zaltanor.app.network.model.exceptions.SessionsLimitException
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ResolveDnsRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.isEmail
import com.zaltanor.app.util.isPassword

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@HiltViewModel
class AuthViewModel
@Inject
constructor(
    private val repository: AuthRepository,
    private val generalRepository: GeneralRepository,
    private val locationsRepository: LocationsRepository,
    private val parametersRepository: ParametersRepository,
    private val hapticManager: HapticManager,
    private val packageRepository: PackageRepository,
    private val resolveDnsRepository: ResolveDnsRepository,
    private val domainResolver: DomainResolver,
    private val pushRegistrationManager: PushRegistrationManager,
    private val cleanUpStalePushToken: CleanUpStalePushTokenUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseScreenViewModel<AuthIntent, AuthState>(AuthState()) {

    // Holds the running polling loop. A new checkRegisterTvCodeJob call cancels it, and
    // checkTvCode's error handler stops it. It stays null until polling first starts.
    private var checkTvCodeJob: Job? = null

    override val reducer: AuthReducer = AuthReducer()

    inner class AuthReducer : BaseScreenViewModel<AuthIntent, AuthState>.Reducer() {

        // Every intent yields a fresh AuthState. errorMessage, invalidEmail and invalidPassword
        // are not carried over from the old state, so they last for one intent only and are
        // cleared by whatever intent comes next.
        override suspend fun generateUiState(intent: AuthIntent, state: AuthState): AuthState {
            return AuthState(
                loading = reduceLoading(intent, state),
                errorMessage = reduceErrorMessage(intent, state),
                mode = reduceMode(intent, state),
                showLog = reduceLog(intent, state),
                logoClickCount = reduceClickCounter(intent, state),
                invalidEmail = reduceInvalidEmail(intent, state),
                invalidPassword = reduceInvalidPassword(intent, state),
                loginInput = reduceLoginInput(intent, state),
                passwordInput = reducePasswordInput(intent, state),
                registerTvUrl = reduceRegisterUrl(intent, state),
                selectedTabIndex = reduceSelectedTabIndex(intent, state),
                logLines = reduceLogLines(intent, state),
            )
        }

        // Set on the three request intents and cleared only by outcome intents. AuthSuccess keeps
        // the current value, so loading stays true through the data download until
        // MainScreenStarting or OnError arrives.
        private fun reduceLoading(intent: AuthIntent, state: AuthState) =
            when (intent) {
                is AuthIntent.SignIn,
                is AuthIntent.SignUp,
                is AuthIntent.RecoverPassword -> true

                is AuthIntent.OnError,
                is AuthIntent.SessionsScreenStarting,
                is AuthIntent.MainScreenStarting,
                AuthIntent.RecoverySuccess -> false

                else -> state.loading
            }

        private fun reduceLog(intent: AuthIntent, state: AuthState) =
            when(intent) {
                is AuthIntent.ShowLog -> true
                is AuthIntent.DismissLog -> false
                else -> state.showLog
            }

        // Counts logo taps and resets to 0 on ShowLog, so the viewer needs a fresh series of taps
        // to open again.
        private fun reduceClickCounter(intent: AuthIntent, state: AuthState) =
            when(intent) {
                is AuthIntent.LogoClicked -> state.logoClickCount + 1
                is AuthIntent.ShowLog -> 0
                else -> state.logoClickCount
            }

        // DismissLog empties the lines, so the next time the viewer opens it shows only what
        // loadLogsForViewer delivers then.
        private fun reduceLogLines(intent: AuthIntent, state: AuthState) =
            when (intent) {
                is AuthIntent.LogsLoaded -> intent.lines
                is AuthIntent.DismissLog -> emptyList()
                else -> state.logLines
            }

        // loadRegisterTvCode pushes OnError and then RestartLoadRegisterTvCode with the same text.
        // Both branches are needed so the message survives that second intent.
        private fun reduceErrorMessage(intent: AuthIntent, state: AuthState) =
            when (intent) {
                is AuthIntent.OnError -> intent.message
                is AuthIntent.RestartLoadRegisterTvCode -> intent.message
                else -> ""
            }

        private fun reduceInvalidEmail(intent: AuthIntent, state: AuthState) =
            intent is AuthIntent.InvalidEmail

        private fun reduceInvalidPassword(intent: AuthIntent, state: AuthState) =
            intent is AuthIntent.InvalidPassword

        // Both inputs are cleared on MainScreenStarting, so the typed credentials do not remain in
        // state once sign-in data has loaded.
        private fun reduceLoginInput(intent: AuthIntent, state: AuthState) =
            when(intent) {
                is AuthIntent.LoginInputChanged -> intent.input
                is AuthIntent.MainScreenStarting -> ""
                else -> state.loginInput
            }
        private fun reducePasswordInput(intent: AuthIntent, state: AuthState) =
            when(intent) {
                is AuthIntent.PasswordInputChanged -> intent.input
                is AuthIntent.MainScreenStarting -> ""
                else -> state.passwordInput
            }

        // The two recovery modes leave selectedTabIndex unchanged, so the index keeps the last
        // sign-in or sign-up tab.
        private fun reduceMode(intent: AuthIntent, state: AuthState) =
            when (intent) {
                is AuthIntent.SignInTabClicked -> AuthMode.AUTH
                is AuthIntent.SignUpTabClicked -> AuthMode.REGISTER
                is AuthIntent.RecoveryTabClicked -> AuthMode.RECOVER
                is AuthIntent.RecoverySuccess -> AuthMode.RECOVER_SUCCESS
                else -> state.mode
            }

        private fun reduceRegisterUrl(intent: AuthIntent, state: AuthState) =
            when (intent) {
                is AuthIntent.RegisterTvUrl ->
                    run {
                        // The URL is logged every time this intent is reduced, as well as stored.
                        logUtil.setLog("TV-URL: ${intent.registerTvUrl}")
                        intent.registerTvUrl
                    }

                else -> state.registerTvUrl
            }

        private fun reduceSelectedTabIndex(intent: AuthIntent, state: AuthState) =
            when (intent) {
                is AuthIntent.SignInTabClicked -> 0
                is AuthIntent.SignUpTabClicked -> 1
                else -> state.selectedTabIndex
            }

    }

    override fun processSideActions(intent: AuthIntent, state: AuthState) {
        when (intent) {
            is AuthIntent.LoadRegisterTvCode -> loadRegisterTvCode()
            is AuthIntent.RestartLoadRegisterTvCode -> restartLoadRegisterTvCode()
            is AuthIntent.AuthSuccess -> onAuthSuccess()

            is AuthIntent.LoginClicked ->
                run {
                    hapticManager.positiveFeedback()
                    // The email is rejected when empty or when isEmail fails.
                    val isInvalidEmail = (state.loginInput.isEmpty() || !state.loginInput.isEmail())
                    // An empty password fails in every mode except RECOVER, and REGISTER also
                    // requires isPassword. For example, a valid email with an empty password in
                    // RECOVER passes both checks and leads to RecoverPassword.
                    val isInvalidPassword = (state.passwordInput.isEmpty() && state.mode != AuthMode.RECOVER)
                            || (!state.passwordInput.isPassword() && state.mode == AuthMode.REGISTER)
                    // Email errors take priority over password errors. Modes other than RECOVER
                    // and AUTH reach the final branch.
                    when {
                        isInvalidEmail -> pushIntent(AuthIntent.InvalidEmail)
                        isInvalidPassword -> pushIntent(AuthIntent.InvalidPassword)
                        state.mode == AuthMode.RECOVER -> pushIntent(AuthIntent.RecoverPassword(state.loginInput))
                        state.mode == AuthMode.AUTH -> pushIntent(AuthIntent.SignIn(state.loginInput, state.passwordInput, intent.runningOnTv))
                        else -> pushIntent(AuthIntent.SignUp(state.loginInput, state.passwordInput))
                    }
                }

            is AuthIntent.Exit -> globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.Finish)
            is AuthIntent.SignIn -> requestAuth(intent.email, intent.password, AuthType.AUTH, intent.runningOnTv)
            is AuthIntent.SignUp -> requestAuth(intent.email, intent.password, AuthType.REGISTER)
            is AuthIntent.RecoverPassword ->
                run {
                    // This check reads loginInput from state, not the email carried by the intent.
                    if (state.loginInput.isEmpty()) {
                        pushIntent(AuthIntent.InvalidEmail)
                    } else {
                        requestAuth(intent.email, "", AuthType.RECOVER)
                    }
                }

            is AuthIntent.RecoveryTabClicked -> hapticManager.positiveFeedback()
            is AuthIntent.LogoClicked ->
                if (state.logoClickCount == 3) {
                    // Logs load asynchronously, so ShowLog can open the viewer before LogsLoaded
                    // fills in the lines.
                    loadLogsForViewer()
                    pushIntent(AuthIntent.ShowLog)
                }

            AuthIntent.SignInTabClicked,
            AuthIntent.SignUpTabClicked,
            is AuthIntent.DismissLog -> hapticManager.positiveFeedback()

            is AuthIntent.OpenUrl ->
                globalEventBus.sendEvent(
                    GlobalEventBus.GlobalEvent.OpenLink(intent.url)
                )

            is AuthIntent.OnError ->
                hapticManager.negativeFeedback()

            is AuthIntent.SelectedTab ->
                when (intent.index) {
                    // Only indices 0 and 1 are handled; any other index does nothing.
                    0 -> pushIntent(AuthIntent.SignInTabClicked)
                    1 -> pushIntent(AuthIntent.SignUpTabClicked)
                }
            else -> Unit
        }
    }

    // When loading fails, the error is shown and a restart is queued, and the restart calls this
    // method again after 3 s. The URL is therefore re-requested for as long as it keeps failing.
    private fun loadRegisterTvCode() =
        launch(
            onError = { ex ->
                val errorMessage = getErrorMessage(ex)
                pushIntent(AuthIntent.OnError(errorMessage))
                pushIntent(AuthIntent.RestartLoadRegisterTvCode(errorMessage))
            },
        ) {
            // The domain is resolved with an empty email, and the request waits until resolution
            // completes.
            resolveDnsRepository.resolveApiDomain("")
            domainResolver.awaitDomainResolution()
            logUtil.setLog("[INFO] LOAD REGISTER TV CODE")
            val response = withContext(ioDispatcher) { repository.registerTvCode() }
            // An error flag in the response is turned into a ServerException so it takes the same
            // onError path as transport failures.
            if (response.error) throw ServerException(response.message ?: "unknown error")
            val url = response.url
            pushIntent(AuthIntent.RegisterTvUrl(url))

            // Polling starts only after the URL has been pushed to the state.
            checkRegisterTvCodeJob(url)
        }

    fun checkRegisterTvCodeJob(url: String) {
        logUtil.setLog("check register tv code invoked")
        // Cancelling first ensures that only one polling loop runs per URL.
        checkTvCodeJob?.cancel()
        checkTvCodeJob =
            launch(CoroutineExceptionHandler { _, exception ->
                logUtil.setLog("Critical error while check-tv-code: ${exception.message}")
            }) {
                while (!repository.isAuthorized()) {
                    // checkTvCode launches its own coroutine and is awaited, so the next check
                    // starts only 3 s after the previous request has finished. A failed check does
                    // not end this loop by itself.
                    checkTvCode(url).join()
                    logUtil.setLog("check tv code was not registered, waiting 3 sec")
                    delay(3000)
                }
            }
    }

    private fun checkTvCode(url: String) =
        launch(
            onError = { ex ->
                val errorMessage = getErrorMessage(ex)
                pushIntent(AuthIntent.OnError(errorMessage))
                logUtil.setLog("[ERROR] $errorMessage")
                logUtil.setLog("[WARNING] Restart Job")
                if (checkTvCodeJob?.isActive != false) {
                    // Ends polling for the old URL; RestartLoadRegisterTvCode then fetches a new
                    // URL, which starts a new loop.
                    checkTvCodeJob?.cancel(message = "error: ${ex.message}", cause = ex)
                    logUtil.setLog("[INFO] Job <checkTvCode> did restart.")
                    pushIntent(AuthIntent.RestartLoadRegisterTvCode(errorMessage))
                }
            },
        ) {
            val response =
                withContext(ioDispatcher) {
                    // The code is sent taken from the URL, not the whole URL.
                    repository.checkTvCode(getTvCodeFromUrl(url))
                }
            if (response.error) throw ServerException(response.message ?: "unknown error")
            // A null or empty token means the code has not been confirmed yet. Nothing happens,
            // and the loop waits 3 s before checking isAuthorized again.
            response.token?.let { token ->
                if (token.isNotEmpty()) {
                    logUtil.setLog("TV-Code successfully checked!")
                    repository.loginBy(token)
                    logUtil.setLog("Auth-token successfully saved!")
                    onAuthSuccess(true)
                }
            }
        }

    // Two independent coroutines run here. A push-token failure is only logged; it never blocks
    // navigation and never raises OnError.
    private fun onAuthSuccess(isAuthByQR: Boolean = false) {
        // If any download fails, the stored "token" key is removed and the error is shown.
        launch(
            context = ioDispatcher,
            onError = { ex ->
                prefsManager.removeKey("token")
                logUtil.setLog("Auth download data failed: ${ex.message}")
                pushIntent(AuthIntent.OnError(ex.message ?: "Unknown server error"))
            },
        ) {
            Log.d("DDD", "onAuthSuccess")

            val params = parametersRepository.getParameters()
            // A default Parameters row is inserted when none exists, before locations are
            // downloaded.
            if (params == null) parametersRepository.initialInsert(Parameters())
            locationsRepository.downloadLocations(true)
            generalRepository.getAccount()
            generalRepository.requestTranslations()
            // Navigation starts only after all four loads above have finished without throwing.
            pushIntent(AuthIntent.MainScreenStarting)
            globalEventBus.sendEvent(
                if (isAuthByQR) {
                    GlobalEventBus.GlobalEvent.AuthorizedByQR
                } else {
                    GlobalEventBus.GlobalEvent.AuthorizedByLogin
                }
            )
        }
        launch(ioDispatcher) {
            try {
                logUtil.setLog("AuthViewModel: invalidateLocalFbTokenForNewSession")
                // The local push token is invalidated before a token is registered for the new
                // session.
                cleanUpStalePushToken.invalidateLocalFbTokenForNewSession()

                logUtil.setLog("AuthViewModel: registerFbTokenIfNeeded")
                val pushState = pushRegistrationManager.registerFbTokenIfNeeded()
                logUtil.setLog("AuthViewModel: Push register finished: $pushState")
            } catch (ex: Exception) {
                logUtil.setLog("AuthViewModel: Error push-token register/deregister. Error: ${ex.message}")
            }
        }
    }

    // Shared by sign-in, sign-up and recovery. runningOnTv is used only when navigating to the
    // sessions screen.
    private fun requestAuth(
        email: String,
        password: String,
        type: AuthType,
        runningOnTv: Boolean = false
    ) = launch(
        onError = { ex ->
            Log.e("DEBUG", ex.message.toString())
            when (ex) {
                is SessionsLimitException -> {
                    pushIntent(AuthIntent.SessionsScreenStarting)
                    // The email, password, clients and URL are passed on so the sessions screen
                    // has the data it needs.
                    navigator.navigate(command = NavigationCommand.Sessions(SessionsScreenData(email, password, ex.clients, ex.url)), runningOnTv = runningOnTv)
                }
                is ServerException -> pushIntent(AuthIntent.OnError(ex.message ?: "Unknown server error"))
                else -> {
                    val errorMessage = getErrorMessage(ex)
                    pushIntent(AuthIntent.OnError(errorMessage))
                }
            }
        },
    ) {
        withContext(ioDispatcher) {
            // The stored subscription is set to 0 before any network call.
            parametersRepository.updateSubscription(0.toLong())
        }
        // Unlike the TV flow, the domain here is resolved from the email.
        resolveDnsRepository.resolveApiDomain(email)
        domainResolver.awaitDomainResolution()
        val response =
            withContext(ioDispatcher) {
                val data = mutableMapOf<String, Any>()
                data["email"] = email
                // Sign-in sends "password" and sign-up sends "pw". Recovery sends only "email",
                // and its empty password is never used.
                if (type == AuthType.AUTH) {
                    data["password"] = password
                } else if (type == AuthType.REGISTER) {
                    data["pw"] = password
                }
                repository.auth(type, data)
            }
        if (response.error) {
            val clients = response.clients
            val url = response.clientsUrl
            // A session-limit error needs the exact message "max_logins_reached" and non-null
            // clients and clientsUrl. If any of these is missing, the error becomes a plain
            // ServerException carrying the message.
            if (response.message == "max_logins_reached" && clients != null && url != null) {
                throw SessionsLimitException(clients, url)
            } else {
                throw ServerException(response.message ?: "unknown error")
            }
        }
        // Recovery needs no token: success only switches the mode.
        if (type == AuthType.RECOVER) {
            pushIntent(AuthIntent.RecoverySuccess)
        } else {
            val token = response.token
            if (token.isNullOrEmpty()) {
                throw ServerException("Auth token not received from server.")
            } else {
                repository.loginBy(token)
                logUtil.setLog("Auth-token successfully saved!")
                // The email is saved only after the token is stored.
                prefsManager.setString("email", email)
                pushIntent(AuthIntent.AuthSuccess)
            }
        }
    }

    // Everything after the first "=" is kept. For example, "abc=12=34" gives "12=34", and a URL
    // without "=" is returned whole.
    private fun getTvCodeFromUrl(url: String) = url.split("=", limit = 2).last()

    fun loadLogsForViewer() = launch {
        val logs = logUtil.buildLog()
        pushIntent(AuthIntent.LogsLoaded(logs))          // кладём отчёт в UI-стейт
    }

    // Waits 3 s before retrying, so repeated failures do not loop without pause.
    fun restartLoadRegisterTvCode() {
        logUtil.setLog("[WARNING] restart LoadRegisterTvCode")
        launch(ioDispatcher) {
            logUtil.setLog("waiting 3 sec")
            delay(3000)
            pushIntent(AuthIntent.LoadRegisterTvCode)
        }
    }

    // The message is built from the exception class name and the masked domain, not from the
    // exception's own message.
    private fun getErrorMessage(
        ex: Throwable
    ) = "${ex.javaClass.name} with domain: ${domainMasker.mask()}"
}
