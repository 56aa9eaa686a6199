/*
 * Runs the main screen of a VPN client as an intent loop: pushIntent hands each MainViewIntent to
 * MainReducer for the next MainViewState and to processSideActions for navigation, downloads,
 * update steps and logout. The init block starts four coroutines that turn update events, in-app
 * notifications and VPN state changes into intents, delayed refreshes and system notifications.
 * Config downloads start from ViewCreated, from OnResume and 30 s after a connection, and every
 * full refresh takes refreshConfigsMutex so two never overlap. Logout cancels those jobs first and
 * then clears user data; a manual logout also restores the API domain and schedules push-token
 * cleanup.
 */
package com.zaltanor.app.view

import android.content.Context
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.data.provider.ScreenDataProvider
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.NotificationsInteractor
import com.zaltanor.app.domain.PushMessageHandler
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.model.ManualUpdateDialog
import com.zaltanor.app.model.Notification
import com.zaltanor.app.model.UiState
import com.zaltanor.app.model.UpdateAvailableDialog
import com.zaltanor.app.model.UpdateDownloadedDialog
import com.zaltanor.app.model.UpdateInProgressDialog
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.model.screenData.TvBrowserScreenData
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.model.exceptions.UnauthorizedException
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.DownloadRepository
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ResolveDnsRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.GboxDetector
import com.zaltanor.app.util.GeoBypassManager
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.HapticStyle
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.util.isRunningOnTv
import com.zaltanor.app.view.auth.AuthScreen
import com.zaltanor.app.view.sessions.SessionsScreen
import com.zaltanor.app.view.tv.TvWebScreen
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Main screen view model. Its init block starts three long-lived collectors, for update events,
 * in-app notifications and VPN state, and clearUserState puts the per-user fields back to their
 * initial values.
 *
 * The screen state is derived only through MainReducer, one intent at a time.
 *
 * The all-default MainViewState is the starting state: not authorized, on the home route, drawer
 * enabled but collapsed, no update running at 0 percent, and no dialogs shown.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    //region Variables
    @ApplicationContext private val context: Context,
    private val resourceManager: ResourceManager,
    private val database: RsvDatabase,
    internal val download: DownloadRepository,
    internal val generalRepository: GeneralRepository,
    private val resolveDnsRepository: ResolveDnsRepository,
    internal val locationsRepository: LocationsRepository,
    override var globalEventBus: GlobalEventBus,
    private val hapticManager: HapticManager,
    private val updateManager: UpdateManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val pushMessageHandler: PushMessageHandler,
    private val notificationsInteractor: NotificationsInteractor,
    private val screenDataProvider: ScreenDataProvider,
    private val authRepository: AuthRepository,
    private val parametersRepository: ParametersRepository,
    private val packageRepository: PackageRepository,
    private val connectVpnUseCase: ConnectVpnUseCase,
    private val disconnectVpnUseCase: DisconnectVpnUseCase,
    private val packagesUtil: PackagesUtil,
    private val pushRegistrationManager: PushRegistrationManager,
    // Push Management Injections
    private val cleanUpStalePushToken: CleanUpStalePushTokenUseCase,
    private val connectionCheckUtil: ConnectionCheckUtil,
    private val themeManager: ThemeManager,
    private val geoBypassManager: GeoBypassManager,
    private val gboxDetector: GboxDetector,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>(MainViewState()) {

    // Keys and small helpers that take the model as a parameter, so the lambdas handed to other
    // components can call back into a given instance; the chat and subscription helpers are the
    // callbacks ParseArguments passes on.
    companion object {
        private const val DEFAULT_PAY_DOMAIN = "pay.example"
        private const val LANG = "lang"
        private const val PLATFORM = "platform"
        private const val SUBSCRIBE_LINK = "https://%s/subscribe"
        private const val TOKEN = "token"

        private fun openChatFromSideAction(model: MainViewModel) {
            model.navigator.navigate(NavigationCommand.Chat)
        }

        private fun openSubscriptionsFromSideAction(model: MainViewModel) {
            model.pushIntent(MainViewIntent.OpenSubscriptions)
        }

        /**
         * An UnauthorizedException means the session is gone, so the user is logged out with
         * manual = false, which skips the domain restore and the push-token cleanup scheduling;
         * any other error is only logged.
         */
        private fun handleRefreshFailureFromSideAction(model: MainViewModel, error: Throwable) {
            if (error is UnauthorizedException) {
                model.logUtil.setLog("Unauthorized detected in onResume")
                model.logout(manual = false)
            } else {
                model.logUtil.setLog("Failed to refresh configs in onResume: ${error.message}")
            }
        }

        private fun onLogoutCompleted(model: MainViewModel, it: Throwable) {
            model.globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutComplete(error = false))
        }
    }

    // Shared by refreshAllVpnConfigs and downloadRemainingConfigsAfterLogin, so a second refresh
    // waits for the running one instead of downloading the same configs in parallel. Kotlin's
    // Mutex is not reentrant, so nothing run inside either lock may take it again.
    private val refreshConfigsMutex = Mutex()

    // Every pushed intent passes through this reducer to produce the next MainViewState.
    override val reducer = MainReducer()

    // Set only after the whole ViewCreated startup sequence has run, and cleared again by
    // clearUserState; OnResume refreshes configs only while it is true, so a resume during startup
    // does not start its own refresh.
    private var hasViewBeenCreated = false

    // The collector of manual-update download progress; StartManualDownload starts it and
    // ManualUpdateDownloaded cancels it, so at most one collector is attached at a time.
    private var manualUpdateJob: Job? = null

    // The current startup or on-resume download job: startDownloads replaces it, OnResume skips
    // its refresh while it is active, and logout cancels it before clearing user data.
    private var refreshConfigsJob: Job? = null

    /**
     * Stays false until assigned, so any read before then treats the device as not a TV.
     */
    // Set only from ViewCreated when the user is authorized, so it stays false otherwise. It
    // decides how OpenUrl opens links and is passed to menu navigation.
    private var runningOnTv: Boolean = false

    // The pending refresh armed when the VPN reports CONNECTED; any other state and logout cancel
    // it.
    private var scheduledConfigRefreshJob: Job? = null

    // Set by RecentlyLoggedIn and consumed by the next startDownloads, which then fetches only the
    // VPN configs and web token instead of the full refresh and resets the flag to false.
    private var skipInitialDownloadAfterLogin = false
    //endregion

    private var vpnPermissionJustGranted = false

    // The system's notification switch for this app.
    private val isPushSwitchOn: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    // Only a signed-in user is sent to the site when the connection goes off.
    private val isAllowedUserOpenSiteOnTimeOutOfConnection: Boolean
        get() = authRepository.isAuthorized()

    // True when the package manager knows com.android.chrome; getPackageInfo throws
    // NameNotFoundException when it is not installed, which maps to false. It is evaluated again
    // on every read.
    private val isChromeAvailable: Boolean
        get() = try {
            context.packageManager.getPackageInfo("com.android.chrome", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    // Each collector runs in its own coroutine, so a suspension in one, such as the delay in the
    // protection-off watcher, does not hold up the others.
    init {
        launch {
            // Each update event is turned into exactly one intent by UpdateEventCollector.
            updateManager.updateEventFlow.collect(UpdateEventCollector(this@MainViewModel))
        }

        //observe in-app notifications
        launch {
            // Notifications are ignored while signed out. This check drops an id already on
            // screen; the reducer additionally drops a message whose text is already shown.
            inAppNotificationManager.notificationFlow.collect { notification ->
                if (!authRepository.isAuthorized()) return@collect

                // drop duplicates
                val dup = observeState().value.notifications.any { it.id == notification.id }
                if (dup) return@collect

                pushIntent(MainViewIntent.ShowMessage(notification))
                hapticManager.trigger(HapticStyle.NotificationSuccessful)
            }
        }

        // refresh all configs 30 s after the VPN connects
        launch {
            // Null states are filtered out, so the collector is handed only real UiState values.
            parametersRepository.observeVpnState().filterNotNull().collect(UiStateCollector(this@MainViewModel))
        }

        // track vpn state, open redshield page when protection is off
        launch {
            // Holds the last state this watcher saw, starting at null, so the very first emission
            // can never count as a switch-off.
            var previousVpnState: UiState? = null
            parametersRepository.observeVpnState().distinctUntilChanged().collect { newVpnState ->
                val wasOn = previousVpnState != null && previousVpnState != VpnStateService.STATE_OFF
                previousVpnState = newVpnState
                val isOff = wasOn && newVpnState == VpnStateService.STATE_OFF
                if (isOff) {
                    // Missing parameters count as not paid.
                    val isPremium = parametersRepository.getParameters()?.isPaid == true
                    // For a free user with a non-zero time_free_vpn_start value the first
                    // notification is held back; a paid user gets it whenever the system
                    // notification switch is on.
                    val shouldDeferNotification = prefsManager.timeFreeVPNStart > 0 && !isPremium
                    if ( !shouldDeferNotification && isPushSwitchOn) {
                        sendRSNotification(
                            title = resourceManager.getString(R.string.premium_protection_turned_off),
                            body = resourceManager.getString(R.string.tap_here_to_enable_premium_protection),
                            userProfileIsFree = !isPremium,
                        )
                    }
                    // This discount notification is checked on its own, so a free signed-in user
                    // with a non-empty package_vod_depart_ads value and no deferral receives both
                    // notifications.
                    if (authRepository.isAuthorized() && isPushSwitchOn &&
                        !isPremium && prefsManager.packageVodDepartAds.isNotEmpty()) {
                        sendRSNotification(
                            title = resourceManager.getString(R.string.premium_protection_turned_off),
                            body = resourceManager.getString(R.string.tap_here_for_huge_discount_and_save_up_to_88_percent),
                            userProfileIsFree = !isPremium,
                        )
                    }

                    // The page opens only when the setting is on and the user is signed in. The
                    // delay runs inside collect, so later state changes wait until it ends, and
                    // the predefined click then builds the payment link through openSubscriptions.
                    if (prefsManager.isVpnTurnOffOpenSiteEnable && isAllowedUserOpenSiteOnTimeOutOfConnection) {
                        // wait a little longer before opening the page when Chrome is available
                        val vpnPreparedDelay = if (isChromeAvailable) 800L else 500L
                        delay(vpnPreparedDelay)
                        handlePredefinedClick(PredefinedButtonType.OpenRedShieldHtmlPage)
                    }
                }
            }
        }
    }

    // Runs the effects of an intent while MainReducer derives the state; the state passed in is
    // read only by MenuUpdateClicked.
    override fun processSideActions(intent: MainViewIntent, state: MainViewState) {
        when (intent) {
            is MainViewIntent.ParseArguments -> {
                // The tray bundle may ask to open support or subscriptions; the callbacks route
                // those to chat navigation and to an OpenSubscriptions intent.
                pushMessageHandler.handlePushMessageFromSystemTray(
                    bundle = intent.data,
                    openSupport = { openChatFromSideAction(this) },
                    openSubscriptions = { openSubscriptionsFromSideAction(this) }
                )
            }
            MainViewIntent.OpenHome -> {
                navigator.navigate(NavigationCommand.Home)
            }
            is MainViewIntent.DrawerClicked -> {
                globalEventBus.drawerEmitter.tryEmit(intent.show)
            }
            is MainViewIntent.ClearUserNotifications -> {
                notificationsInteractor.clearUserNotifications(intent.onlySupport)
            }
            is MainViewIntent.ViewCreated -> {
                // Authorization is read from the repository rather than from state, so a
                // signed-out session goes straight to logout with manual = false.
                if (authRepository.isAuthorized()) {
                    // runningOnTv is assigned only on this path and before the startup coroutine,
                    // so OpenUrl and menu navigation see the right value once startup begins.
                    runningOnTv = intent.runningOnTv
                    // The startup steps run in order in one coroutine: location reset, download
                    // launch, header, update check, restart notice, then hasViewBeenCreated. A
                    // failed location reset is logged and does not stop the rest.
                    launch {
                        try {
                            // Check if update occurred and reset selected location if needed
                            resetSelectedLocationNeeded()
                        } catch (e: Exception) {
                            logUtil.setLog("Failed to reset location after update: ${e.message}")
                        }

                        // startDownloads only launches a job and returns, so the following steps
                        // do not wait for the downloads; an OnResume that arrives meanwhile finds
                        // refreshConfigsJob active and skips its refresh.
                        startDownloads(intent.isAuthByQr, intent.isResolveApiDomainAllowed)
                        updateCredentialsInfo()
                        updateManager.checkUpdateOnAppStart()
                        showNotificationRestartNeeded()
                        hasViewBeenCreated = true
                    }
                } else {
                    this.logout(manual = false)
                }
            }
            is MainViewIntent.VpnPermissionGranted -> {
                // The flag makes the next OnResume, which follows the system permission screen,
                // skip one config refresh.
                vpnPermissionJustGranted = true
                connectVpnUseCase.invoke()
            }
            is MainViewIntent.RecentlyLoggedIn -> {
                // Read once by startDownloads on the next ViewCreated.
                skipInitialDownloadAfterLogin = true
                logUtil.setLog("Recently logged in, skipping initial download")
                showGboxWarningIfDetected()
            }
            is MainViewIntent.UpdateLocale -> {
                hapticManager.positiveFeedback()
            }
            is MainViewIntent.MenuItemSelected -> {
                // EXIT only opens the confirmation dialog, the web pages go through OpenUrl, and
                // every other route maps through getCommand.
                when (intent.menuRoute) {
                    MenuRoute.EXIT -> { pushIntent(MainViewIntent.ShowLogoutDialog) }

                    MenuRoute.ACCOUNT -> { openAccount() }
                    MenuRoute.FAQ -> { openFaq() }
                    MenuRoute.GIFT -> { openGiftVPN() }
                    MenuRoute.DEVICES -> { openDevices() }
                    MenuRoute.SUBSCRIPTION -> { openSubscriptions() }

                    else -> {
                        val command = getCommand(intent.menuRoute)
                        Log.d("DEBUG", "Menu Navigate to $command")
                        // HOME is not added to the back stack, so returning to it builds no
                        // history; every other route is added.
                        navigator.navigate(command, addToBackStack = intent.menuRoute != MenuRoute.HOME, runningOnTv = runningOnTv)
                    }
                }
            }
            is MainViewIntent.OpenSubscriptions -> {
                openSubscriptions()
            }
            is MainViewIntent.MenuItemClicked -> {
                globalEventBus.drawerEmitter.tryEmit(false)
                hapticManager.positiveFeedback()
            }
            is MainViewIntent.EmitGlobalEvent -> {
                globalEventBus.sendEvent(intent.event)
            }
            is MainViewIntent.ShowMessage -> {
                if (intent.notification.type == Notification.Type.ERROR) {
                    hapticManager.negativeFeedback()
                }
                // The notification text is logged on the IO dispatcher, apart from the display
                // coroutine below.
                launch(ioDispatcher) {
                    logUtil.setLog(intent.notification.toString())
                }
                // The message goes away by itself after its delay.
                launch { showMessageThenDismiss(intent) }
            }
            is MainViewIntent.ScreenChanged -> {
                // MenuRoute.route is the value stored under last_route in preferences.
                prefsManager.setString("last_route", intent.route.route)
            }
            is MainViewIntent.OpenUrl -> {
                // On TV the URL goes to the in-app TV browser, both through the screen data
                // provider and the navigation command; elsewhere a global OpenLink event is sent.
                if (runningOnTv) {
                    screenDataProvider.setTvBrowserScreenData(TvBrowserScreenData(url = intent.url))
                    navigator.navigate(NavigationCommand.TvBrowser(url = intent.url, name = intent.name))
                } else {
                    globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenLink(intent.url))
                }
            }
            is MainViewIntent.UpdateWifiState -> {
                globalEventBus.updateWifiState(intent.isActive)
            }
            is MainViewIntent.ShowSupportBlocked -> {
                // A missing translation or text yields an empty string, which still opens the
                // dialog through SupportBlockedLoaded; only its length is logged.
                val text = prefsManager.getCurrentTranslation()?.supportPopupBlockedText ?: ""
                logUtil.setLog("[support-blocked] MainVM: loading text, len=${text.length}")
                pushIntent(MainViewIntent.SupportBlockedLoaded(text))
            }
            is MainViewIntent.SupportBlockedFaqSelected -> {
                openFaq()
            }
            is MainViewIntent.OnDestroy -> {
                updateManager.onDestroy()
            }
            is MainViewIntent.StartManualDownload -> {
                updateManager.startManualUpdate()
                startObserveUpdateProgress()
            }
            is MainViewIntent.MenuUpdateClicked -> {
                // One menu entry drives the whole manual update: AVAILABLE starts the download,
                // DOWNLOADING cancels it, DOWNLOADED opens the APK, and NONE does nothing.
                when (state.manualUpdateStage) {
                    UpdateStage.AVAILABLE -> pushIntent(MainViewIntent.StartManualDownload)
                    UpdateStage.DOWNLOADING -> pushIntent(MainViewIntent.CancelUpdateDownload)
                    UpdateStage.DOWNLOADED -> pushIntent(MainViewIntent.OpenUpdateApk)
                    else -> Unit // Do nothing
                }
            }
            is MainViewIntent.CompleteUpdate -> {
                updateManager.completeGmsUpdate()
            }
            is MainViewIntent.OpenUpdateApk -> {
                updateManager.openUpdateApk()
            }
            is MainViewIntent.ManualUpdateDownloaded -> {
                // Progress collection stops once the file is downloaded; for the same intent the
                // reducer sets DOWNLOADED and resets the percent to 0.
                stopObserveUpdateProgress()
            }
            is MainViewIntent.CancelUpdateDownload -> {
                // Cancelling also dismisses the dialog, which records the dismiss time and so
                // holds back update dialogs for the next day.
                updateManager.cancelDownload()
                pushIntent(MainViewIntent.DismissManualUpdateDialog)
            }
            is MainViewIntent.DismissManualUpdateDialog -> {
                // After this the first-session exception in reduceManualUpdateDialog no longer
                // applies, and updates_cancel_ts starts the one-day quiet period read by
                // checkIfUpdateDialogAllowed.
                prefsManager.isFirstUserSession = false
                prefsManager.setLong("updates_cancel_ts", System.currentTimeMillis())
                logUtil.setLog("User dismissed the manual update dialog")
            }
            is MainViewIntent.ManualUpdateError -> {
                // Only the user-facing message is shown here; the reducer returns the stage to
                // AVAILABLE, clears the dialog and resets the percent for the same intent.
                inAppNotificationManager.showInAppNotification(
                    resourceManager.getString(R.string.update_error)
                )
            }
            is MainViewIntent.OnResume -> {
                logUtil.setLog("onResume main view")
                val isAuthorized = authRepository.isAuthorized()

                // The system reports an active VPN while this app has no active VPN process, which
                // is treated as another VPN app holding the tunnel, so a warning is shown.
                if (connectionCheckUtil.checkVpnIsActiveBySystem()
                    && !connectionCheckUtil.checkVpnHasActiveProcess()
                ) {
                    hapticManager.negativeFeedback()
                    inAppNotificationManager.showInAppNotification(
                        resourceManager.getString(R.string.message_other_vpn),
                        Notification.Type.COMMON
                    )
                }

                showGboxWarningIfDetected()

                // With no active connection the stored VPN state is forced to NOT_CONNECTED on the
                // IO dispatcher, which the VPN-state collectors then observe.
                if (!connectionCheckUtil.checkConnectionIsActive()) {
                    launch(ioDispatcher) {
                        parametersRepository.updateVpnState(UiState.NOT_CONNECTED)
                    }
                }

                if (isAuthorized && hasViewBeenCreated) {
                    // VpnService.prepare returns null when this app already holds VPN consent; a
                    // non-null intent means consent is missing, so the just-granted flag is
                    // dropped and the refresh goes ahead.
                    val prepareIntent = VpnService.prepare(context)
                    if (prepareIntent != null) {
                        // Permission not granted yet, reset flag
                        vpnPermissionJustGranted = false
                    }

                    // Skip refresh if VPN permission was just granted
                    if (vpnPermissionJustGranted) {
                        logUtil.setLog("Skipping onResume refresh - VPN permission just granted")
                        vpnPermissionJustGranted = false
                        // return leaves processSideActions, and since nothing follows the when,
                        // only the refresh below is skipped; the flag is cleared first so exactly
                        // one resume is skipped.
                        return  // Exit early, don't process other checks
                    }

                    // Skip refresh if the previous one is still running
                    if (refreshConfigsJob?.isActive == true) {
                        logUtil.setLog("Skipping onResume refresh - already running")
                        return  // Exit early
                    }

                    refreshConfigsJob?.cancel()

                    // The refresh runs on the IO dispatcher, and the onError lambda only logs, so
                    // an unauthorized error from this path does not log the user out.
                    refreshConfigsJob = launch(
                        ioDispatcher,
                        onError = { e ->
                            logUtil.setLog("Error in refreshAllVpnConfigs: ${e.message}")
                        }
                    ) {
                        refreshAllVpnConfigs()
                    }
                }
            }
            is MainViewIntent.LogoutConfirmed -> {
                logout(manual = true)
            }
            is MainViewIntent.ClickAndSelected -> {
                // Order matters: MenuItemClicked collapses the drawer and gives haptic feedback
                // before MenuItemSelected navigates.
                pushIntent(MainViewIntent.MenuItemClicked)
                pushIntent(MainViewIntent.MenuItemSelected(intent.menuRoute))
            }
            // The other intents only change the state.
            else -> Unit
        }

    }

    // Resets every piece of state tied to the current user.
    private suspend fun clearUserState(isError: Boolean) {
        // disconnect the tunnel first, before any database or preference clearing
        disconnectVpnUseCase()

        // prefsManager.reset runs inside this block, which is why logout reads the token, domain
        // and IP before calling clearUserState.
        withContext(ioDispatcher) {
            // clear local storage
            prefsManager.reset()
            // clear auth credentials
            authRepository.logout()
            logUtil.clearLog()
            database.clearAllTables()
            // drop downloaded geo CIDR files
            geoBypassManager.clearDownloadedCidrs()
        }

        // reset handshake state
        hasViewBeenCreated = false
        // These flags go back to their defaults so a later sign-in starts fresh: no on-resume
        // refresh until ViewCreated completes again, and no skipped full download.
        vpnPermissionJustGranted = false
        skipInitialDownloadAfterLogin = false

        // notify UI layer
        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutComplete(isError))
    }

    /**
     * Posts a system notification. A free user's notification carries the open_payments event,
     * so tapping it opens the payment page (ParseArguments); any other only opens the app.
     */
    private fun sendRSNotification(title: String, body: String, userProfileIsFree: Boolean) {
        // Example: a free user's data is title, text and event=open_payments; a paid user's holds
        // only title and text.
        val data = mutableMapOf("title" to title, "text" to body)
        if (userProfileIsFree) data["event"] = "open_payments"
        notificationsInteractor.showNotification(context, data)
    }

    // Opens the page a predefined button stands for.
    private fun handlePredefinedClick(type: PredefinedButtonType) {
        // The when is exhaustive over PredefinedButtonType, so adding a constant requires a branch
        // here.
        when (type) {
            PredefinedButtonType.OpenRedShieldHtmlPage -> openSubscriptions()
        }
    }

    // Takes the same mutex as refreshAllVpnConfigs, so it never overlaps a full refresh;
    // coroutineScope returns only after both downloads end, and a failure in either cancels the
    // other and is rethrown to startDownloads.
    private suspend fun downloadRemainingConfigsAfterLogin() {
        refreshConfigsMutex.withLock {
            coroutineScope {
                // Login already downloaded locations, account and translations; what remains are
                // the VPN configs and the web token.
                val f1 = async { downloadAllVpnConfigs(); }
                val f2 = async { fetchWebToken(); }
                awaitAll(f1, f2)
            }
        }
    }

    // Routes without a branch fall back to Home; EXIT, ACCOUNT, FAQ, GIFT, DEVICES and
    // SUBSCRIPTION are handled in MenuItemSelected before this is reached.
    private fun getCommand(route: MenuRoute): NavigationCommand = when (route) {
        MenuRoute.SETTINGS -> NavigationCommand.Settings
        MenuRoute.PROMO -> NavigationCommand.Promo(isReferral = false)
        MenuRoute.FREEVPN -> NavigationCommand.Promo(isReferral = true)
        MenuRoute.ABOUT -> NavigationCommand.About
        MenuRoute.SUPPORT -> NavigationCommand.Chat
        else -> NavigationCommand.Home
    }

    // Each CONNECTED restarts the 30,000 ms timer, so only the last of several quick connections
    // triggers a refresh; any other state cancels a timer still waiting. The delayed refresh
    // checks authorization again and catches its own errors, so a failure only reaches the log.
    internal fun handleVpnStateChange(state: UiState) {
        if (state == UiState.CONNECTED) {
            scheduledConfigRefreshJob?.cancel()

            scheduledConfigRefreshJob = launch(ioDispatcher) {
                logUtil.setLog("VPN Connected. Scheduling refresh all in 30s...")

                delay(30000L)

                if (authRepository.isAuthorized()) {
                    logUtil.setLog("30s passed after connection. Refreshing...")
                    try {
                        refreshAllVpnConfigs()
                    } catch (e: Exception) {
                        logUtil.setLog("Failed to refresh data after connection: ${e.message}")
                    }
                }

            }
        } else {
            if (scheduledConfigRefreshJob?.isActive == true) {
                logUtil.setLog("VPN disconnected or changed state. Cancelling scheduled refresh.")
                scheduledConfigRefreshJob?.cancel()
                scheduledConfigRefreshJob = null
            }
        }
    }

    // A null location gives false because both comparisons against null fail; the code is
    // upper-cased before comparing, so 'rb' also matches.
    private fun isWlOrRb(location: Location?): Boolean {
        return location?.wl == true || location?.code?.uppercase() == "RB"
    }

    private fun openAccount() {
        val token = prefsManager.getString("web_token")
        val accountUrl = prefsManager.getString("lk_url")
        // Example: lk_url 'X' and web_token 'T' give 'X?token=T&platform=android' followed by the
        // theme parameter.
        val webUrl = accountUrl + "?token=" + token + "&platform=android" + themeManager.getThemeQueryParam()
        pushIntent(MainViewIntent.OpenUrl(webUrl, R.string.menu_item_account))
    }

    private fun openDevices() {
        val token = prefsManager.getString("web_token")
        val accountUrl = prefsManager.getString("lk_url")
        // The #devices fragment goes after the query, so the theme parameter stays in the query
        // and the page receives 'devices' as its fragment.
        val webUrl = "$accountUrl/profile?token=" + token + themeManager.getThemeQueryParam() + "#devices"
        pushIntent(MainViewIntent.OpenUrl(webUrl, R.string.menu_item_devices))
    }

    private fun openFaq() {
        // DOMAIN is replaced with site_url before '&' turns into '?', and every '&' in the joined
        // string is replaced, including one that opens the theme part.
        val url = (resourceManager.getString(R.string.faq_url) + themeManager.getThemeQueryParam())
            .replace("DOMAIN", prefsManager.getString("site_url"))
            .replace("&", "?")
        pushIntent(MainViewIntent.OpenUrl(url, R.string.menu_item_faq))
    }

    private fun openGiftVPN() {
        val token = prefsManager.getString("web_token")
        val accountUrl = prefsManager.getString("lk_url")
        val giftUrl = "$accountUrl/gift?token=" + token + themeManager.getThemeQueryParam()
        pushIntent(MainViewIntent.OpenUrl(giftUrl, R.string.menu_item_gift))
    }

    private fun openSubscriptions() {
        // Runs in its own coroutine, so callers return at once and the link is opened later.
        launch {
            // The token is read in a coroutine, so the calling thread is not held.
            val token = authRepository.getToken()
            val payDomain = prefsManager.getString("pay_domain", "payments.example")
            val locale = prefsManager.getString("locale")

            val builder = StringBuilder()
                .append(String.format("https://%s/subscribe", payDomain))
                .append("?token=$token")
                .append("&platform=android")
                .append("&lang=$locale")
            // On TV '&theme=dark' is fixed and the page opens in the TV browser; the return skips
            // the theme parameter and the OpenLink event used on other devices.
            if (runningOnTv) {
                builder.append("&theme=dark")
                navigator.navigate(
                    NavigationCommand.TvBrowser(builder.toString(), R.string.menu_item_subscription)
                )
                return@launch
            }
            builder.append(themeManager.getThemeQueryParam())
            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenLink(builder.toString()))
        }
    }

    // coroutineScope returns only when all five calls finish; if one throws, the others are
    // cancelled and the error leaves this function, where each caller catches or logs it. The
    // mutex is held for the whole run.
    private suspend fun refreshAllVpnConfigs() {
        refreshConfigsMutex.withLock {
            // Run all config refreshes in parallel and wait for every one to finish.
            coroutineScope {
                awaitAll(
                    async { downloadAllVpnConfigs() },
                    async { fetchWebToken() },
                    async { getAccount() },
                    async { refreshLocations() },
                    async { requestTranslations() },
                )
            }
        }
    }

    private suspend fun resetSelectedLocationNeeded() {
        // The flag stays set until the block below completes; if a lookup throws, the exception
        // escapes before the flag is cleared and ViewCreated logs it, so the reset is tried again
        // on the next start.
        val reset = prefsManager.getBoolean("reset_selected_location_after_update", false)

        if (reset) {
            withContext(ioDispatcher) {
                val oldLocation =
                    parametersRepository.getLocation()?.code?.let {
                        locationsRepository.getLocationByCode(it)
                    }
                // Only a selected location that isWlOrRb accepts is replaced with the current
                // first location; any other selection is kept.
                if (isWlOrRb(oldLocation)) {
                    // Get the current first location
                    val currentLocations = locationsRepository.getCurrentFirstLocation()

                    if (currentLocations == null) {
                        logUtil.setLog(
                            "Warning: No valid location found for reset. User may need to select manually."
                        )
                    } else {
                        try {
                            logUtil.setLog("Location updated: $oldLocation -> $currentLocations")
                            parametersRepository.updateLocation(currentLocations)
                        } catch (e: Exception) {
                            logUtil.setLog("Failed to update location: ${e.message}")
                        }
                    }
                }
            }
            // Clear the reset flag
            prefsManager.setBoolean("reset_selected_location_after_update", false)
        }
    }

    // Called on every OnResume and on RecentlyLoggedIn, so the warning reappears on each return to
    // the app inside a virtual container. Non-empty server text wins; an empty or missing one
    // falls back to the bundled string.
    private fun showGboxWarningIfDetected() = launch(ioDispatcher) {
        if (!gboxDetector.isRunningInVirtualContainer()) return@launch
        val serverText = prefsManager.getCurrentTranslation()?.gboxWarning.orEmpty()
        logUtil.setLog("[gbox] container, serverText=${serverText.isNotEmpty()}")
        val message = serverText.ifEmpty {
            resourceManager.getString(R.string.notification_gbox_warning)
        }
        inAppNotificationManager.showInAppNotification(
            text = message,
            type = Notification.Type.COMMON,
        )
    }

    // On devices below API 36 the flag stays set and nothing is shown. On newer ones it is cleared
    // before the notice is shown with 10_000 as its delay, so the notice appears once per setting
    // of the flag.
    private fun showNotificationRestartNeeded() {
        if (
            Build.VERSION.SDK_INT < 36 /* BAKLAVA; API 35 SDK stubs lack the constant */ ||
            !prefsManager.getBoolean("show_restart_needed_after_update", false)
        ) {
            return
        }
        prefsManager.setBoolean("show_restart_needed_after_update", false)
        inAppNotificationManager.showInAppNotification(
            text = resourceManager.getString(R.string.common_notification_restart_needed),
            type = Notification.Type.COMMON,
            delay = 10_000,
        )
    }

    //region Utility Methods
    /**
     * Common download logic
     */
    private fun startDownloads(isAuthorizedByQr: Boolean, isResolveAllowed: Boolean) {
        // Cancelling first means a new ViewCreated replaces an earlier download job instead of
        // running beside it.
        refreshConfigsJob?.cancel()
        // The lambda before the block handles failures: an UnauthorizedException logs the user out
        // with manual = false, anything else is only logged.
        refreshConfigsJob = launch(ioDispatcher, { throwable ->
            when (throwable) {
                is UnauthorizedException -> {
                    logUtil.setLog("Received logged = false while downloading environment")
                    logout(false)
                }

                else -> {
                    logUtil.setLog("Main download data failed: ${throwable.message}")
                }
            }
        }) {
            // Authorization is checked again inside the job, since it may have changed between
            // launch and start.
            if (!authRepository.isAuthorized()) {
                return@launch
            }

            val params = parametersRepository.getParameters()
            // A missing email gives an empty scope for DNS resolution.
            val scope = params?.email ?: ""

            // DNS resolution runs before any download; if it throws, the downloads and push
            // registration are skipped and the handler above receives the error.
            if (isResolveAllowed) resolveDnsRepository.resolveApiDomain(scope)

            // Right after a login only the remaining configs are needed, otherwise refresh all of them.
            if (skipInitialDownloadAfterLogin) {
                skipInitialDownloadAfterLogin = false
                logUtil.setLog("Recently logged in - loading remaining configs")
                downloadRemainingConfigsAfterLogin()
            } else {
                refreshAllVpnConfigs()
            }

            // Register the push token silently if needed
            try {
                // Push registration errors are caught here, so they never reach the handler above
                // or trigger a logout.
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
        // Any earlier collector is cancelled first, so starting the download twice does not leave
        // two collectors emitting progress.
        manualUpdateJob?.cancel()
        manualUpdateJob = launch(ioDispatcher) {
            updateManager.progressFlow.collect(UpdateProgressCollector(this@MainViewModel))
        }
    }

    /**
     * Stops observing updates
     */
    private fun stopObserveUpdateProgress() {
        manualUpdateJob?.cancel()
        manualUpdateJob = null
    }

    /**
     * Allow to show update dialog or not
     */
    fun checkIfUpdateDialogAllowed(): Boolean {
        // 24 * 3600 * 1000 is 86,400,000 ms, one day, and fits in Int before being added to the
        // Long. Example: a dismissal at time T allows the dialog again once the clock passes T +
        // 86,400,000; with no stored value the sum is 86,400,000 and the check passes.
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
                // Only a manual logout restores the saved domain and IP and schedules
                // deregistration; an automatic one still stores token_for_drop_push but schedules
                // nothing. The token is written after clearUserState so prefsManager.reset cannot
                // erase it.
                cleanUpStalePushToken()
            }
        }
    )
    //endregion

    //region View Model Methods
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        // The arguments are ignored; only whether the device is a TV is passed, so ViewCreated
        // keeps its defaults of isAuthByQr false and API domain resolution allowed.
        pushIntent(
            MainViewIntent.ViewCreated(context.isRunningOnTv())
        )
    }

    // With no stored parameters no header is set; a null email or user id becomes an empty string.
    fun updateCredentialsInfo() = launch {
        val parameters = parametersRepository.getParameters()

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

        when (packageMode?.id) {
            // Package mode 1 warns when the allowed list is null or empty.
            1 -> {
                val allowedList = packagesUtil.readAllowedPackages()
                if (allowedList.isNullOrEmpty()) {
                    inAppNotificationManager.showInAppNotification(
                        resourceManager.getString(R.string.message_empty_allowed_list)
                    )
                }
            }

            // Package mode 3 warns only for a current set of type 0 with no packages; a null set
            // or another type gives no warning, and other mode ids or no mode do nothing.
            3 -> {
                val currentBasket = packagesUtil.readCurrentSetPackages()
                if (currentBasket != null && currentBasket.type == 0 && currentBasket.packages.isEmpty()) {
                    inAppNotificationManager.showInAppNotification(
                        resourceManager.getString(R.string.message_empty_allowed_list)
                    )
                }
            }
        }
    })
    //endregion

    // Builds the next view state from the current one for each intent.
    inner class MainReducer : Reducer() {

        // Every field is recomputed from the intent and the current state and passed by position
        // in MainViewState's declaration order; many neighbours are Boolean, so reordering either
        // list would swap fields without a compile error.
        override suspend fun generateUiState(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): MainViewState {
            return MainViewState(
                reduceHeader(intent, currentState),
                reduceLoading(intent, currentState),
                reduceUpdateVisible(intent, currentState),
                reduceMessages(intent, currentState),
                reduceDrawerVisibility(intent, currentState),
                reduceMenuRoute(intent, currentState),
                reduceDrawerCollapsed(intent, currentState),
                reduceManualUpdateReady(intent, currentState),
                reduceUpdatePercent(intent, currentState),
                reduceManualUpdateDialog(intent, currentState),
                reduceIsAuthorized(intent, currentState),
                reduceLogoutDialog(intent, currentState),
                reducePermissionDialog(intent, currentState),
                reduceSupportBlockedDialog(intent, currentState),
                reduceSupportBlockedText(intent, currentState)
            )
        }

        private fun reduceDrawerCollapsed(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // MenuItemClicked always collapses the drawer; SetDrawerVisibility copies its hidden
            // flag.
            return when (intent) {
                is MainViewIntent.MenuItemClicked -> {
                    true
                }

                is MainViewIntent.SetDrawerVisibility -> {
                    intent.hidden
                }
                else -> {
                    currentState.drawerCollapsed
                }
            }
        }
        private fun reduceDrawerVisibility(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // The drawer is disabled on the auth, sessions and TV web screens and enabled on all
            // others; on ViewCreated it follows authorization.
            return when (intent) {
                is MainViewIntent.ScreenCommandChanged -> {
                    intent.screen !is AuthScreen &&
                            intent.screen !is SessionsScreen &&
                            intent.screen !is TvWebScreen
                }

                is MainViewIntent.ViewCreated -> {
                    // Authorization is read at reduce time, from the same repository the
                    // ViewCreated side action checks.
                    val userSessionCreated = authRepository.isAuthorized()
                    logUtil.setLog("MainView Created:  set drawerEnabled $userSessionCreated")
                    userSessionCreated
                }

                else -> {
                    currentState.drawerEnabled
                }
            }
        }

        private fun reduceHeader(
            intent: MainViewIntent,
            currentState: MainViewState
        ): Header? {
            return when (intent) {
                is MainViewIntent.SetHeader -> {
                    intent.header
                }

                else -> {
                    currentState.header
                }
            }
        }

        private fun reduceIsAuthorized(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // Only ViewCreated can make this true; Logout makes it false.
            return when (intent) {
                is MainViewIntent.ViewCreated -> {
                    val userSessionCreated = authRepository.isAuthorized()
                    logUtil.setLog("MainView Created:  set isAuthorized $userSessionCreated")
                    userSessionCreated
                }
                is MainViewIntent.Logout -> {
                    logUtil.setLog("MainView Logout: set isAuthorized false")
                    false
                }
                else -> {
                    currentState.isAuthorized
                }
            }
        }

        private fun reduceLoading(
            intent: MainViewIntent,
            currentState: MainViewState
        ): Boolean {
            // Logout turns the loading state on; ViewCreated, ScreenChanged and LogoutFailure turn
            // it off.
            return when (intent) {
                is MainViewIntent.ViewCreated,
                is MainViewIntent.ScreenChanged,
                is MainViewIntent.LogoutFailure -> {
                    false
                }
                is MainViewIntent.Logout -> {
                    true
                }
                else -> {
                    currentState.loading
                }
            }
        }

        private fun reduceLogoutDialog(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // LogoutConfirmed hides the dialog in the same step in which the side action starts
            // the logout.
            return when (intent) {
                is MainViewIntent.ShowLogoutDialog -> {
                    true
                }
                is MainViewIntent.DismissLogoutDialog -> {
                    false
                }
                is MainViewIntent.LogoutConfirmed -> {
                    false
                }
                else -> {
                    currentState.showLogoutDialog
                }
            }
        }

        private fun reduceManualUpdateDialog(
            intent: MainViewIntent,
            currentState: MainViewState
        ): ManualUpdateDialog? {
            // The available and downloaded dialogs appear when a day has passed since the last
            // dismissal or in the first session; the in-progress dialog needs the day to have
            // passed. When blocked, the current dialog stays.
            return when (intent) {
                is MainViewIntent.ManualUpdateAvailable -> {
                    if (checkIfUpdateDialogAllowed() || prefsManager.isFirstUserSession) {
                        UpdateAvailableDialog(
                            onAction = {
                                pushIntent(MainViewIntent.StartManualDownload)
                            },
                            onCancel = { pushIntent(MainViewIntent.DismissManualUpdateDialog) }
                        )
                    } else {
                        currentState.manualUpdateDialog
                    }
                }

                is MainViewIntent.ManualUpdateInProgress,
                MainViewIntent.StartManualDownload -> {
                    if (checkIfUpdateDialogAllowed()) {
                        // The dialog reads the progress flow directly, made cancellable, while
                        // ProgressUpdate tracks the same download in updatePercent.
                        UpdateInProgressDialog(
                            onHide = { pushIntent(MainViewIntent.HideManualUpdateDialog) },
                            onCancel = { pushIntent(MainViewIntent.CancelUpdateDownload) },
                            progress = updateManager.progressFlow.cancellable()
                        )
                    } else {
                        currentState.manualUpdateDialog
                    }
                }

                MainViewIntent.ManualUpdateDownloaded -> {
                    if (checkIfUpdateDialogAllowed() || prefsManager.isFirstUserSession) {
                        UpdateDownloadedDialog(
                            onAction = { pushIntent(MainViewIntent.OpenUpdateApk) },
                            onCancel = { pushIntent(MainViewIntent.DismissManualUpdateDialog) }
                        )
                    } else {
                        currentState.manualUpdateDialog
                    }
                }

                // Error, dismiss, hide, opening the APK and a reset all remove the dialog.
                MainViewIntent.ManualUpdateError,
                MainViewIntent.DismissManualUpdateDialog,
                MainViewIntent.HideManualUpdateDialog,
                MainViewIntent.OpenUpdateApk,
                MainViewIntent.ResetManualUpdateProcess ->
                    null
                else -> {
                    currentState.manualUpdateDialog
                }
            }
        }

        private fun reduceManualUpdateReady(
            intent: MainViewIntent,
            currentState: MainViewState
        ): UpdateStage {
            // NONE after a reset; AVAILABLE when the update is offered again after an error, a
            // cancel or opening the APK; DOWNLOADING while running; DOWNLOADED when finished.
            // MenuUpdateClicked reads this to choose the next action.
            return when (intent) {
                is MainViewIntent.ResetManualUpdateProcess -> {
                    UpdateStage.NONE
                }
                is MainViewIntent.ManualUpdateAvailable,
                MainViewIntent.ManualUpdateError,
                MainViewIntent.CancelUpdateDownload,
                MainViewIntent.OpenUpdateApk -> {
                    UpdateStage.AVAILABLE
                }

                is MainViewIntent.ManualUpdateInProgress,
                MainViewIntent.StartManualDownload -> {
                    UpdateStage.DOWNLOADING
                }

                MainViewIntent.ManualUpdateDownloaded -> {
                    UpdateStage.DOWNLOADED
                }

                else -> {
                    currentState.manualUpdateStage
                }
            }
        }

        private fun reduceUpdatePercent(
            intent: MainViewIntent,
            currentState: MainViewState
        ): Int {
            // ProgressUpdate replaces the value as given, with no clamping; finishing, resetting
            // or failing puts it back to 0.
            return when (intent) {
                is MainViewIntent.ProgressUpdate -> {
                    intent.progress
                }

                MainViewIntent.ManualUpdateDownloaded,
                MainViewIntent.ResetManualUpdateProcess,
                MainViewIntent.ManualUpdateError -> {
                    0
                }

                else -> {
                    currentState.updatePercent
                }
            }
        }

        private fun reduceMenuRoute(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): MenuRoute {
            return when (intent) {
                is MainViewIntent.MenuItemSelected -> {
                    // A route whose route string is empty leaves the highlighted item unchanged.
                    if (intent.menuRoute.route.isEmpty()) currentState.currentRoute else intent.menuRoute
                }
                is MainViewIntent.ScreenCommandChanged -> {
                    // Reaching the auth screen resets the route to HOME; other screens keep it.
                    when (intent.screen) {
                        is AuthScreen -> MenuRoute.HOME
                        else -> currentState.currentRoute
                    }
                }
                else -> {
                    currentState.currentRoute
                }
            }
        }


        private fun reduceMessages(
            intent : MainViewIntent,
            currentState: MainViewState
        ) : List<Notification> {
            when (intent) {
                is MainViewIntent.ShowMessage -> {
                    val currentNotifications = currentState.notifications
                    // Example: with text 'A' shown, a new notification with text 'A' and a
                    // different id is dropped, while one with text 'B' is appended at the end.
                    val notExist = currentNotifications.isNullOrEmpty() ||
                            currentNotifications.none { it.text == intent.notification.text }
                    return if (notExist) {
                        currentState.notifications + intent.notification
                    } else {
                        currentState.notifications
                    }
                }

                is MainViewIntent.DismissMessage -> {
                    // Removes every notification with the given id; an unknown id leaves the list
                    // as it was.
                    return currentState.notifications.filterNot { it.id == intent.id }
                }
                else -> {
                    return currentState.notifications
                }
            }
        }

        private fun reduceUpdateVisible(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ShowUpdateSnackbar -> true
                is MainViewIntent.DismissUpdateSnackbar -> false
                else -> {
                    currentState.updateVisible
                }
            }
        }


        private fun reducePermissionDialog(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ShowPermissionDialog -> true
                is MainViewIntent.DismissPermissionDialog -> false
                else -> currentState.showPermissionDialog
            }
        }

        private fun reduceSupportBlockedDialog(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // The dialog opens only once the text has loaded; choosing FAQ or dismissing closes
            // it.
            return when (intent) {
                is MainViewIntent.SupportBlockedLoaded -> true
                is MainViewIntent.DismissSupportBlocked,
                is MainViewIntent.SupportBlockedFaqSelected -> false
                else -> currentState.showSupportBlockedDialog
            }
        }

        private fun reduceSupportBlockedText(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): String {
            // The text is cleared on dismiss but kept when FAQ is chosen.
            return when (intent) {
                is MainViewIntent.SupportBlockedLoaded -> intent.text
                is MainViewIntent.DismissSupportBlocked -> ""
                else -> currentState.supportBlockedText
            }
        }
    }

    // Filled from the stored parameters' email and user id by updateCredentialsInfo.
    data class Header(val email: String = "", val id: String = "")

    // The pages a predefined button opens.
    enum class PredefinedButtonType { OpenRedShieldHtmlPage }

    // The VPN states the protection-off watcher compares against, in the app's UiState terms.
    object VpnStateService {
        /**
         * NOT_CONNECTED is what the protection-off watcher treats as off, and also what OnResume
         * writes when there is no connection.
         */
        val STATE_OFF = UiState.NOT_CONNECTED
    }

    // Every user action, lifecycle event and background result reaches the view model as one of
    // these; some only change state, some only trigger side actions, and some do both.
    sealed class MainViewIntent {
        data object CancelUpdateDownload : MainViewIntent()
        data class ClickAndSelected(val menuRoute: MenuRoute) : MainViewIntent()
        data class ClearUserNotifications(val onlySupport: Boolean) : MainViewIntent()
        data object ShowLogoutDialog : MainViewIntent()
        data object RecentlyLoggedIn : MainViewIntent()
        data object ShowPermissionDialog : MainViewIntent()
        data object ShowUpdateSnackbar : MainViewIntent()
        data object ShowSupportBlocked : MainViewIntent()
        data object StartManualDownload : MainViewIntent()
        data object ResetManualUpdateProcess : MainViewIntent()
        data object SupportBlockedFaqSelected : MainViewIntent()
        data class SupportBlockedLoaded(val text: String) : MainViewIntent()
        data class OpenUrl(val url: String, @StringRes val name: Int) : MainViewIntent()
        data class ProgressUpdate(val progress: Int) : MainViewIntent()
        data class SetDrawerVisibility(val hidden: Boolean) : MainViewIntent()
        data class SetTitle(val title: String) : MainViewIntent()
        data class SetHeader(val header: Header) : MainViewIntent()
        data class ParseArguments(val data: Bundle) : MainViewIntent()
        data class ScreenChanged(val route: MenuRoute) : MainViewIntent()
        data class ScreenCommandChanged(val screen: BaseScreen<*, *, *>) : MainViewIntent()
        data class ShowMessage(val notification: Notification) : MainViewIntent()
        /**
         * obtainScreenArguments sets only runningOnTv, so the other two keep their defaults unless
         * another caller sets them.
         */
        data class ViewCreated(
            val runningOnTv: Boolean,
            val isAuthByQr: Boolean = false,
            val isResolveApiDomainAllowed: Boolean = true,
        ) : MainViewIntent()

        data class UpdateWifiState(val isActive: Boolean): MainViewIntent()

        data object UpdateLocale : MainViewIntent()
        data object VpnPermissionGranted : MainViewIntent()

        // Drawer and menu.
        data class DrawerClicked(val show: Boolean) : MainViewIntent()
        data class MenuItemSelected(val menuRoute: MenuRoute) : MainViewIntent()
        data object MenuItemClicked : MainViewIntent()
        data object OpenHome : MainViewIntent()
        data object OpenSubscriptions : MainViewIntent()
        data class EmitGlobalEvent(val event: GlobalEventBus.GlobalEvent) : MainViewIntent()

        // Activity lifecycle.
        data object OnResume : MainViewIntent()
        data object OnDestroy : MainViewIntent()

        // Messages and dialogs.
        data class DismissMessage(val id: Long) : MainViewIntent()
        data object DismissLogoutDialog : MainViewIntent()
        data object DismissPermissionDialog : MainViewIntent()
        data object DismissSupportBlocked : MainViewIntent()
        data object DismissUpdateSnackbar : MainViewIntent()

        // Logout.
        data object Logout : MainViewIntent()
        data object LogoutConfirmed : MainViewIntent()
        data object LogoutFailure : MainViewIntent()

        // Updates.
        data object ManualUpdateAvailable : MainViewIntent()
        data object ManualUpdateInProgress : MainViewIntent()
        data object ManualUpdateDownloaded : MainViewIntent()
        data object ManualUpdateError : MainViewIntent()
        data object MenuUpdateClicked : MainViewIntent()
        data object DismissManualUpdateDialog : MainViewIntent()
        data object HideManualUpdateDialog : MainViewIntent()
        data object OpenUpdateApk : MainViewIntent()
        data object CompleteUpdate : MainViewIntent()
    }

    // manualUpdateDialog carries callbacks that push intents back into this view model, so the
    // dialog's buttons drive the update flow.
    data class MainViewState(
        val header: Header? = null,
        val loading: Boolean = false,
        val updateVisible: Boolean = false,
        val notifications: List<Notification> = emptyList(),
        val drawerEnabled: Boolean = true,
        val currentRoute: MenuRoute = MenuRoute.HOME,
        val drawerCollapsed: Boolean = true,
        val manualUpdateStage: UpdateStage = UpdateStage.NONE,
        val updatePercent: Int = 0,
        val manualUpdateDialog: ManualUpdateDialog? = null,
        val isAuthorized: Boolean = false,
        val showLogoutDialog: Boolean = false,
        val showPermissionDialog: Boolean = false,
        val showSupportBlockedDialog: Boolean = false,
        val supportBlockedText: String = "",
    )
}

// Protection-off settings that PrefsManager has no accessor for, read from its store under these
// keys. Nothing in the app writes them, so they keep their defaults until something does.
private val PrefsManager.timeFreeVPNStart: Long
    get() = getLong("time_free_vpn_start", 0L)

/**
 * Only a non-empty value lets the discount notification be sent when protection turns off.
 */
private val PrefsManager.packageVodDepartAds: String
    get() = getString("package_vod_depart_ads")

/**
 * The default of false keeps the payment page from opening when protection turns off.
 */
private val PrefsManager.isVpnTurnOffOpenSiteEnable: Boolean
    get() = getBoolean("vpn_turn_off_open_site_enable", false)
