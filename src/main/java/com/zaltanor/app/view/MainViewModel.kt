package com.zaltanor.app.view

import android.content.Context
import android.net.VpnService
import android.util.Log
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.data.provider.ScreenDataProvider
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.NotificationsInteractor
import com.zaltanor.app.domain.PushMessageHandler
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.model.Notification
import com.zaltanor.app.model.UiState
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.model.screenData.TvBrowserScreenData
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.navigation.NavigationCommand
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
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.ThemeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val resourceManager: ResourceManager,
    private val database: RsvDatabase,
    private val download: DownloadRepository,
    private val generalRepository: GeneralRepository,
    private val resolveDnsRepository: ResolveDnsRepository,
    private val locationsRepository: LocationsRepository,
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
    private val cleanUpStalePushToken: CleanUpStalePushTokenUseCase,
    private val connectionCheckUtil: ConnectionCheckUtil,
    private val themeManager: ThemeManager,
    private val geoBypassManager: GeoBypassManager,
    private val gboxDetector: GboxDetector,
    private val ioDispatcher: CoroutineDispatcher
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>() {

    companion object {
        private const val DEFAULT_PAY_DOMAIN = "pay.example"
        private const val LANG = "lang"
        private const val PLATFORM = "platform"
        private const val SUBSCRIBE_LINK = "https://%s/subscribe"
        private const val TOKEN = "token"
    }

    private val refreshConfigsMutex = Mutex()

    private val reducer = MainReducer()
    override fun getReducer() = reducer

    private var hasViewBeenCreated = false

    private var manualUpdateJob: Job? = null

    private var refreshConfigsJob: Job? = null

    // Set only from ViewCreated when the user is authorized, so it stays false otherwise. It
    // decides how OpenUrl opens links and is passed to menu navigation.
    private var runningOnTv = false

    private var scheduledConfigRefreshJob: Job? = null

    private var skipInitialDownloadAfterLogin = false

    // Set when VPN permission is granted and cleared by the next authorized OnResume, so exactly
    // one config refresh is skipped.
    private var vpnPermissionJustGranted = false

    // Runs the side effects for each intent. The state passed in is read only by
    // MenuUpdateClicked, to pick the next update step.
    override fun processSideActions(intent: MainViewIntent, state: MainViewState) {
        when (intent) {
            is MainViewIntent.ParseArguments -> {
                pushMessageHandler.handlePushMessageFromSystemTray(
                    messageType = intent.data,
                    updatePackageAction = {
                        launch {
                            // The user is logged out first. The popup is sent on the main thread
                            // one second later.
                            logout(manual = false)
                            delay(1_000L)
                            withContext(Dispatchers.Main) {
                                globalEventBus.sendEvent(
                                    GlobalEventBus.GlobalEvent.ShowPopup(
                                        Notification(
                                            title = resourceManager.getString(R.string.app_name),
                                            message = resourceManager.getString(R.string.notification_text_package_updated),
                                            button = Notification.Button(type = Notification.ButtonsTypes.OK.key)
                                        )
                                    )
                                )
                            }
                        }
                    },
                    updateAction = {
                        globalEventBus.drawerEmitter.tryEmit(true)
                    }
                )
            }
            MainViewIntent.OpenHome -> {
                getNavigator().navigate(NavigationCommand.Home)
            }
            is MainViewIntent.DrawerClicked -> {
                globalEventBus.drawerEmitter.tryEmit(intent.show)
            }
            is MainViewIntent.ClearUserNotifications -> {
                notificationsInteractor.clearUserNotifications(intent.onlySupport)
            }
            is MainViewIntent.ViewCreated -> {
                // An unauthorized user is logged out as non-manual, and none of the startup work
                // below runs.
                if (authRepository.isAuthorized()) {
                    runningOnTv = intent.runningOnTv
                    launch {
                        // A failed location reset is only logged, so downloads, credentials and
                        // update checks still run.
                        try {
                            // Check if update occurred and reset selected location if needed
                            resetSelectedLocationNeeded()
                        } catch (e: Exception) {
                            logUtil.setLog("Failed to reset location after update: ${e.message}")
                        }

                        startDownloads(intent.isAuthByQr, intent.isResolveApiDomainAllowed)
                        updateCredentialsInfo()
                        updateManager.checkUpdateOnAppStart()
                        showNotificationRestartNeeded()
                        // Set only after every startup step has returned. If any step throws, it
                        // stays false and OnResume never refreshes configs.
                        hasViewBeenCreated = true
                    }
                } else {
                    this.logout(manual = false)
                }
            }
            is MainViewIntent.VpnPermissionGranted -> {
                vpnPermissionJustGranted = true
                connectVpnUseCase.invoke()
            }
            is MainViewIntent.RecentlyLoggedIn -> {
                // This flag is only set here and is never cleared in this class.
                skipInitialDownloadAfterLogin = true
                logUtil.setLog("Recently logged in, skipping initial download")
                showGboxWarningIfDetected()
            }
            is MainViewIntent.UpdateLocale -> {
                hapticManager.positiveFeedback()
            }
            is MainViewIntent.MenuItemSelected -> {
                when (intent.menuRoute) {
                    // EXIT only opens the confirmation dialog. The actual logout happens on
                    // LogoutConfirmed with manual = true.
                    MenuRoute.EXIT -> { pushIntent(MainViewIntent.ShowLogoutDialog) }

                    MenuRoute.ACCOUNT -> { openAccount() }
                    MenuRoute.FAQ -> { openFaq() }
                    MenuRoute.GIFT -> { openGiftVPN() }
                    MenuRoute.DEVICES -> { openDevices() }
                    MenuRoute.SUBSCRIPTION -> { openSubscriptions() }

                    else -> {
                        val command = getCommand(intent.menuRoute)
                        Log.d("DEBUG", "Menu Navigate to $command")
                        // Every route except HOME is opened with a way back.
                        getNavigator().navigate(command, withReturn = intent.menuRoute != MenuRoute.HOME, loginPage = true, runningOnTv = runningOnTv)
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
                // Logging runs on the IO dispatcher, after the haptic feedback has been given on
                // the calling thread.
                launch(ioDispatcher) {
                    logUtil.setLog(intent.error.toString(), intent.notification)
                }
            }
            is MainViewIntent.ScreenChanged -> {
                prefsManager.setString("last_route", intent.route.route)
            }
            is MainViewIntent.OpenUrl -> {
                // On TV the URL is stored as screen data and shown in the in-app browser.
                // Elsewhere it is handed out as an OpenLink event.
                if (runningOnTv) {
                    screenDataProvider.setTvBrowserScreenData(TvBrowserScreenData(url = intent.url))
                    getNavigator().navigate(NavigationCommand.TvBrowser(url = intent.url, invoiceId = intent.name))
                } else {
                    globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenLink(intent.url))
                }
            }
            is MainViewIntent.UpdateWifiState -> {
                globalEventBus.updateWifiState(intent.isActive)
            }
            is MainViewIntent.ShowSupportBlocked -> {
                // A missing translation gives empty text. Only its length is logged.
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
                // Each click moves the manual update one step along: start, cancel or open the
                // APK. Other stages ignore the click.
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
                // Progress observation ends once the manual download completes.
                stopObserveUpdateProgress()
            }
            is MainViewIntent.CancelUpdateDownload -> {
                updateManager.cancelDownload()
                // Cancelling also runs the dismiss path, so the cancel timestamp is recorded.
                pushIntent(MainViewIntent.DismissManualUpdateDialog)
            }
            is MainViewIntent.DismissManualUpdateDialog -> {
                prefsManager.setFirstUserSession(false)
                // Stored as milliseconds since the epoch.
                prefsManager.setLong("updates_cancel_ts", System.currentTimeMillis())
                logUtil.setLog("User dismissed the manual update dialog")
            }
            is MainViewIntent.ManualUpdateError -> {
                inAppNotificationManager.showInAppNotification(
                    resourceManager.getString(R.string.update_error)
                )
            }
            is MainViewIntent.OnResume -> {
                logUtil.setLog("onResume main view")
                val isAuthorized = authRepository.isAuthorized()

                // The system reports a VPN, but this app has no running VPN process, so the user
                // is warned that another VPN is active.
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

                // Without an active connection, the stored VPN state is reset to NOT_CONNECTED off
                // the main thread.
                if (!connectionCheckUtil.checkConnectionIsActive()) {
                    launch(ioDispatcher) {
                        parametersRepository.updateVpnState(UiState.NOT_CONNECTED)
                    }
                }

                // Refresh only after the startup sequence in ViewCreated has finished, so it
                // cannot overlap the initial downloads.
                if (isAuthorized && hasViewBeenCreated) {
                    val prepareIntent = VpnService.prepare(context)
                    // A non-null prepare intent means permission is still missing. A grant flag
                    // left from a refused dialog must not suppress the refresh.
                    if (prepareIntent != null) {
                        // Permission not granted yet, reset flag
                        vpnPermissionJustGranted = false
                    }

                    // Skip refresh if VPN permission was just granted
                    if (vpnPermissionJustGranted) {
                        logUtil.setLog("Skipping onResume refresh - VPN permission just granted")
                        vpnPermissionJustGranted = false
                        return  // Exit early, don't process other checks
                    }

                    // Skip refresh if the previous one is still running
                    if (refreshConfigsJob?.isActive == true) {
                        logUtil.setLog("Skipping onResume refresh - already running")
                        return  // Exit early
                    }

                    refreshConfigsJob?.cancel()

                    // Failures are only logged. The job is kept so the next OnResume can see
                    // whether it is still active.
                    refreshConfigsJob = launch(
                        ioDispatcher,
                        onFailure = { e ->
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
                // The drawer is closed and haptic feedback given before the selected route is
                // handled.
                pushIntent(MainViewIntent.MenuItemClicked)
                pushIntent(MainViewIntent.MenuItemSelected(intent.menuRoute))
            }
        }

    }

}
