package com.zaltanor.app.view

import android.content.Context
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.data.provider.ScreenDataProvider
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.NotificationsInteractor
import com.zaltanor.app.domain.PushMessageHandler
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.navigation.BaseScreenViewModel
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

/**
 * Main screen view model. Its init block starts three long-lived collectors, for update events,
 * in-app notifications and VPN state, and clearUserState puts the per-user fields back to their
 * initial values.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val resourceManager: ResourceManager,
    private val database: RsvDatabase,
    private val download: DownloadRepository,
    private val generalRepository: GeneralRepository,
    private val resolveDnsRepository: ResolveDnsRepository,
    private val locationsRepository: LocationsRepository,
    private val globalEventBus: GlobalEventBus,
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
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>(MainViewState()) {

    // Per-user flag. clearUserState sets it back to false so the next user starts from the initial
    // value.
    private var hasViewBeenCreated = false

    private var skipInitialDownloadAfterLogin = false

    private var vpnPermissionJustGranted = false

    private val refreshConfigsMutex = Mutex()

    init {
        launch {
            // Each update event changes only its own fields of updateState through copy, so the
            // other update fields keep their values.
            updateManager.updateEventFlow.collect { event ->
                when (event) {

                    is UpdateEvent.UpdateDownloaded -> {
                        // Remember the downloaded version
                        prefsManager.latestInfo = prefsManager.latestInfo?.copy(updateDownloadedVersion = event.version)
                        // Show the update-downloaded dialog
                        updateState = updateState.copy(
                            updateDownloadedVersion = event.version,
                            showUpdateDownloadedDialog = true,
                        )
                    }
                    is UpdateEvent.NoUpdateAvailable -> {
                        // Only this branch raises the flag. Nothing here clears it again.
                        updateState = updateState.copy(
                            noUpdateMessageRequested = true,
                        )
                    }
                    is UpdateEvent.UpdateError -> {
                        // Show the download error
                        updateState = updateState.copy(
                            downloadErrorMessage = event.message,
                            isDownloading = false,  // Reset downloading state on error
                        )
                    }
                    is UpdateEvent.DownloadProgress -> {
                        // Only the progress changes here. The isDownloading flag is left as it is.
                        updateState = updateState.copy(downloadProgress = event.progress)
                    }
                }
            }
        }

        //observe in-app notifications
        launch {
            // Notifications that arrive while there is no auth token are dropped, not queued, so
            // they are never shown after a later login.
            inAppNotificationManager.notificationFlow.collect { notification ->
                if (!authRepository.hasToken()) return@collect

                // drop duplicates
                val dup = state.inAppNotifications.any { it.id == notification.id }
                if (dup) return@collect

                // New notifications are added at the end of the list, so it stays in arrival
                // order.
                intent { reduce { state.copy(inAppNotifications = state.inAppNotifications + notification) } }
                // The haptic only fires for a notification that was actually added, never for a
                // dropped or duplicate one.
                hapticManager.trigger(HapticStyle.NotificationSuccessful)
            }
        }

        // track vpn state, open redshield page when protection is off
        launch {
            // Only STATE_OFF triggers any work. All other states are ignored.
            parametersRepository.observeVpnState().collect { newVpnState ->
                val isOff = newVpnState == VpnStateService.STATE_OFF
                if (isOff) {
                    // The notification is held back while a free VPN period has started
                    // (timeFreeVPNStart > 0) for a non-premium user.
                    val shouldDeferNotification = prefsManager.timeFreeVPNStart > 0 && !prefsManager.isPremium
                    if ( !shouldDeferNotification && prefsManager.isPushSwitchOn) {
                        sendRSNotification(
                            title = resourceManager.getString(R.string.premium_protection_turned_off),
                            body = resourceManager.getString(R.string.tap_here_to_enable_premium_protection),
                            userProfileIsFree = prefsManager.isFreeUser,
                        )
                    }
                    // This check is separate from the one above, so a single OFF event can send
                    // both notifications.
                    if (authRepository.hasToken() && prefsManager.isPushSwitchOn &&
                        !prefsManager.isPremium && prefsManager.packageVodDepartAds.isNotEmpty()) {
                        sendRSNotification(
                            title = resourceManager.getString(R.string.premium_protection_turned_off),
                            body = resourceManager.getString(R.string.tap_here_for_huge_discount_and_save_up_to_88_percent),
                            userProfileIsFree = prefsManager.isFreeUser,
                        )
                    }

                    if (prefsManager.isVpnTurnOffOpenSiteEnable && isAllowedUserOpenSiteOnTimeOutOfConnection) {
                        // wait a little longer before opening the page when Chrome is available
                        val vpnPreparedDelay = if (isChromeAvailable) 800L else 500L
                        // This delay suspends this collector, so later VPN state changes are
                        // handled only after the page has been opened.
                        delay(vpnPreparedDelay)
                        handlePredefinedClick(PredefinedButtonType.OpenRedShieldHtmlPage)
                    }
                }
            }
        }
    }

    private val reducer = MainReducer()

    // Resets every piece of state tied to the current user.
    private suspend fun clearUserState(isError: Boolean) {
        // disconnect the tunnel first, before any database or preference clearing
        disconnectVpnUseCase()

        // All storage clearing runs on the IO dispatcher. The flag resets below happen only after
        // it finishes.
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
        // These are set back to their declared defaults so a later login starts from the same
        // state as a fresh view model.
        vpnPermissionJustGranted = false
        skipInitialDownloadAfterLogin = false

        // notify UI layer
        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutComplete(isError))
    }
}
