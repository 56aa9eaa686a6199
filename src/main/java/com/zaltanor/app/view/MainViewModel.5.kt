package com.zaltanor.app.view

import android.content.Context
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.model.exceptions.UnauthorizedException
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ResolveDnsRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.isRunningOnTv
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

@HiltViewModel
class MainViewModel @Inject constructor(
    //region Variables
    @ApplicationContext private val context: Context,
    private val resourceManager: ResourceManager,
    private val resolveDnsRepository: ResolveDnsRepository,
    override var globalEventBus: GlobalEventBus,
    private val updateManager: UpdateManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val authRepository: AuthRepository,
    private val parametersRepository: ParametersRepository,
    private val packageRepository: PackageRepository,
    private val packagesUtil: PackagesUtil,
    private val pushRegistrationManager: PushRegistrationManager,
    // Push Management Injections
    private val cleanUpStalePushToken: CleanUpStalePushTokenUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>() {

    private var refreshConfigsJob: Job? = null
    private var scheduledConfigRefreshJob: Job? = null
    private var manualUpdateJob: Job? = null

    private var skipInitialDownloadAfterLogin = false
    //endregion

    //region Utility Methods
    /**
     * Common download logic
     */
    private fun startDownloads(isAuthorizedByQr: Boolean, isResolveAllowed: Boolean) {
        // Cancel any earlier run first so two refreshes never overlap and the after-login flag
        // can't be read by both.
        refreshConfigsJob?.cancel()
        refreshConfigsJob = launch(ioDispatcher, { throwable ->
            when (throwable) {
                is UnauthorizedException -> {
                    logUtil.setLog("Received logged = false while downloading environment")
                    // The non-manual logout keeps neither the resolved domain nor the IP, and
                    // schedules no token cleanup.
                    logout(false)
                }

                else -> {
                    logUtil.setLog("Main download data failed: ${throwable.message}")
                }
            }
        }) {
            // When not authorized, nothing is resolved, downloaded or registered, and no error is
            // raised.
            if (!authRepository.isAuthorized()) {
                return@launch
            }

            val params = parametersRepository.getParameters()
            // A missing parameter set or email becomes an empty scope, not null.
            val scope = params?.email ?: ""

            if (isResolveAllowed) resolveDnsRepository.resolveApiDomain(scope)

            // Right after a login only the remaining configs are needed, otherwise refresh all of them.
            if (skipInitialDownloadAfterLogin) {
                // Clear the flag before downloading so only the first run after a login takes the
                // shorter path, even if the download throws.
                skipInitialDownloadAfterLogin = false
                logUtil.setLog("Recently logged in - loading remaining configs")
                downloadRemainingConfigsAfterLogin()
            } else {
                refreshAllVpnConfigs()
            }

            // Register the push token silently if needed
            try {
                // Push registration errors are caught here so they never reach the job's error
                // handler, which would log the download as failed or log out.
                val result = pushRegistrationManager.registerFbTokenIfNeeded()
                logUtil.setLog("MainViewModel: Push token check finished: $result")
            } catch (e: Exception) {
                logUtil.setLog("Failed to register push token during app init: ${e.message}")
            }
        }
    }

    /**
     * Starts observing updates
     */
    private fun startObserveUpdateProgress() {
        // Cancel first so there is only one collector on progressFlow.
        manualUpdateJob?.cancel()
        manualUpdateJob = launch(ioDispatcher) {
            updateManager.progressFlow.collect(ProgressCollector(this@MainViewModel))
        }
    }

    /**
     * Stops observing updates
     */
    private fun stopObserveUpdateProgress() {
        manualUpdateJob?.cancel()
        // Set to null so a later cancel on this field does nothing.
        manualUpdateJob = null
    }

    /**
     * Allow to show update dialog or not
     */
    fun checkIfUpdateDialogAllowed(): Boolean {
        // 24 * 3600 * 1000 = 86,400,000 ms, one day. With the default 0 (never cancelled) the
        // dialog is allowed; after a cancel it stays hidden until a full day has passed.
        return prefsManager.getLong("updates_cancel_ts", 0L) + (24 * 3600 * 1000) < System.currentTimeMillis()
    }

    //endregion

    //region Auth Methods
    /**
     * Logs the user out and clears the local user state
     */
    fun logout(manual: Boolean) = launch(
        onError = { logUtil.setLog("Logout failed: ${it.message}") },
        block = {
            refreshConfigsJob?.cancel()
            scheduledConfigRefreshJob?.cancel()
            updateManager.cancelDownload()

            // 1. Capture Token (Still needed for background worker)
            val tokenToDeregister = authRepository.getToken()

            // 2. Keep the resolved API domain and IP
            val savedDomain = prefsManager.getResolvedDomain()
            val savedIp = prefsManager.getResolvedIp()

            // 3. Clear User Data
            clearUserState(isError = false)

            // 4. Store Token for Worker (saved before the cleanup is scheduled)
            prefsManager.setString("token_for_drop_push", tokenToDeregister)

            if (manual) {
                // 5. Restore Infrastructure Data
                prefsManager.saveApiDomainAndIp(savedDomain, savedIp)

                // 6. Schedule Background Deregistration
                logUtil.setLog("ViewModel: User logged out. Scheduling background token deregistration.")
                // Runs only on manual logout, after the token was stored for the worker, so the
                // cleanup can read it.
                cleanUpStalePushToken()
            }
        }
    )
    //endregion

    //region View Model Methods
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(
            MainViewIntent.ViewCreated(isRunningOnTv(context))
        )
    }

    fun updateCredentialsInfo() = launch {
        val parameters = parametersRepository.getParameters()

        // The header is not updated when there are no parameters; a null email or user id is shown
        // as an empty string.
        if (parameters != null) {
            val email = parameters.email ?: ""
            val userId = parameters.userId ?: ""
            pushIntent(MainViewIntent.SetHeader(Header(email, userId)))
        }
    }

    /**
     * Checks for an empty allowed list when the user taps Connect.
     * If the list used by the current package mode is empty, an in-app notification is shown.
     */
    fun userLaunchedConnection() = launch(ioDispatcher, block = {
        val packageMode = packageRepository.getPackageMode()

        when (packageMode.id) {
            // Package modes other than 1 and 3 never show a notification.
            1 -> {
                val allowedList = packagesUtil.readAllowedPackages()
                // A null list counts the same as an empty one.
                if (allowedList.isNullOrEmpty()) {
                    inAppNotificationManager.showInAppNotification(
                        resourceManager.getString(R.string.message_empty_allowed_list)
                    )
                }
            }

            3 -> {
                val currentBasket = packagesUtil.readCurrentSetPackages()
                // A null basket shows nothing; only type 0 with no packages triggers the notice.
                if (currentBasket != null && currentBasket.type == 0 && currentBasket.packages.isEmpty()) {
                    inAppNotificationManager.showInAppNotification(
                        resourceManager.getString(R.string.message_empty_allowed_list)
                    )
                }
            }
        }
    })
    //endregion
}
