/*
 * Drives the home screen of a VPN client, with side effects in processSideActions and state
 * changes in HomeReducer, each keyed on the HomeIntent type. ViewCreated, pushed from
 * obtainScreenArguments, starts observers of parameters and hosts completion. Those observers feed
 * ParametersUpdated and SplitTunnelStateRefreshed back through pushIntent. Split-tunnel state
 * lives in the prefs keys split_ru/cn_allowed and split_ru/cn_enabled, and RU always takes
 * precedence over CN, both when the toggle is refreshed and when it is flipped. The switch button
 * passes three gates before it reads the stored VPN state to choose connect or disconnect:
 * buttonEnabled, a one-second debounce in lastButtonHit, and paid status.
 */
package com.zaltanor.app.view.home

import android.content.Context
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.model.UiState
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.SubscriptionFormatter
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.util.isRunningOnTv
import com.zaltanor.app.util.isServiceRunning
import com.zaltanor.service.SingboxVpnService
import com.zaltanor.service.WireguardVpnService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Hilt injects every dependency; context is the application context, so the view model keeps no
 * reference to an activity.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val parametersRepository: ParametersRepository,
    private val resourceManager: ResourceManager,
    private val hapticManager: HapticManager,
    private val inAppNotificationManager: InAppNotificationManager,
    internal val disconnectVpnUseCase: DisconnectVpnUseCase,
    internal val connectVpnUseCase: ConnectVpnUseCase,
    private val subscriptionFormatter: SubscriptionFormatter,
    private val connectionCheckUtil: ConnectionCheckUtil,
    private val authRepository: AuthRepository,
    private val locationsRepository: LocationsRepository,
    val themeManager: ThemeManager
) : BaseScreenViewModel<HomeIntent, HomeState>(HomeState()) {

    /**
     * Epoch millis of the last accepted switch click. Because it starts at 0, the first click
     * always passes the 1000 ms check.
     */
    internal var lastButtonHit = 0L

    /**
     * The overridden reducer is the inner HomeReducer, so its reduce functions can use
     * resourceManager and subscriptionFormatter.
     */
    override val reducer: HomeReducer = HomeReducer()

    /**
     * args is ignored; the only thing passed on is whether the device is a TV, which decides
     * whether ViewCreated may show the first-launch subscription prompt.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(
            HomeIntent.ViewCreated(context.isRunningOnTv())
        )
    }

    override fun processSideActions(intent: HomeIntent, state: HomeState) {
        when (intent) {
            is HomeIntent.ViewCreated -> {
                // For unauthorized users the handler returns before the VPN check, the observers
                // or the split refresh start.
                if (!authRepository.isAuthorized()) return
                checkOtherVpn()
                observeParameters()
                observeHostsCompletion()
                // Pushes an initial split-tunnel state so the toggle is set before any parameters
                // or hosts emission arrives.
                refreshSplitTunnelState()
                // On the first non-TV launch without a paid subscription, open the subscriptions screen.
                if (!intent.runningOnTv) {
                    launch {
                        val key = "first_launch_app"
                        // A missing key counts as a first launch. The flag is cleared only when
                        // the prompt is actually shown, so a user who is paid on first launch
                        // keeps the flag true and is prompted on a later launch if still unpaid.
                        val isFirstLaunch = prefsManager.getBoolean(key, true)
                        val paid = withContext(Dispatchers.IO) {
                            // Null parameters count as unpaid.
                            parametersRepository.getParameters()?.isPaid == true
                        }
                        if (isFirstLaunch && !paid) {
                            prefsManager.setBoolean(key, false)
                            openSubscriptionWithFeedback(isPositive = false)
                        }
                    }
                }
            }

            is HomeIntent.SwitchButtonClicked -> {
                switchButtonClicked(state)
            }

            is HomeIntent.OpenSubscriptions -> {
                openSubscriptionWithFeedback(isPositive = true)
            }

            is HomeIntent.ShowAlwaysOnMessage -> {
                inAppNotificationManager.showInAppNotification(
                    resourceManager.getString(R.string.message_always_on_enabled)
                )
                hapticManager.negativeFeedback()
            }

            is HomeIntent.OpenLocations -> {
                navigator.navigate(NavigationCommand.Locations, runningOnTv = intent.runningOnTv)
            }

            is HomeIntent.OpenTvPerApp -> {
                navigator.navigate(NavigationCommand.Packages, runningOnTv = true)
            }

            is HomeIntent.ParametersUpdated -> {
                refreshSplitTunnelState()
            }

            is HomeIntent.SplitTunnelToggled -> {
                handleSplitTunnelToggled(intent.newValue)
            }

            is HomeIntent.OpenDrawer -> {
                globalEventBus.drawerEmitter.tryEmit(true)
            }

            else -> {}
        }
    }

    private fun checkOtherVpn() {
        logUtil.setLog("Checking other vpn has connected")
        // Warns only when the system reports an active VPN while neither of the app's own services
        // is running, which means some other VPN holds the tunnel.
        if (connectionCheckUtil.checkVpnIsActiveBySystem() &&
            !context.isServiceRunning(WireguardVpnService::class.java) &&
            !context.isServiceRunning(SingboxVpnService::class.java)) {
            hapticManager.negativeFeedback()
            inAppNotificationManager.showInAppNotification(
                resourceManager.getString(R.string.message_other_vpn)
            )
        }
    }

    /**
     * Every emission, whatever its value, re-reads the split-tunnel prefs and translation and
     * pushes a fresh state.
     */
    private fun observeHostsCompletion() = launch {
        locationsRepository.getHostsCompletionObserver().collect {
            refreshSplitTunnelState()
        }
    }

    private fun observeParameters() = launch {
        parametersRepository.observeParameters().collect {
            // The locale is read again on each emission, so a locale change is picked up with the
            // next parameters.
            val locale = prefsManager.getLocale()

            // Null emissions are dropped, so HomeState keeps the values from the last non-null
            // parameters.
            if (it != null) {
                pushIntent(
                    HomeIntent.ParametersUpdated(
                        it,
                        locale
                    )
                )
            }
        }
    }

    internal fun openSubscriptionWithFeedback(isPositive: Boolean) {
        if (isPositive) {
            hapticManager.positiveFeedback()
        } else {
            hapticManager.negativeFeedback()
        }
        // Only the haptic differs between the two paths; both send the same global event to open
        // the subscriptions screen.
        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenSubscriptionsScreen)
    }

    /**
     * Pulls the current split-tunnel UI flags from prefs + cached translation and
     * pushes a fresh [HomeIntent.SplitTunnelStateRefreshed] into the reducer.
     * Called on view creation, parameters update, hosts completion and after a
     * toggle flip.
     */
    internal fun refreshSplitTunnelState() {
        val ruEntitled = prefsManager.getBoolean("split_ru_allowed", false)
        val cnEntitled = prefsManager.getBoolean("split_cn_allowed", false)
        // RU wins when both regions are allowed; for example, if both allowed flags are true,
        // split_ru_enabled is read and the CN flags are ignored.
        val stateKey = when {
            ruEntitled -> "RU"
            cnEntitled -> "CN"
            else -> null
        }
        // When no region is allowed, stateKey is null and the toggle reports unchecked.
        val initialChecked = stateKey?.let {
            // Reading the indicator flag at runtime keeps the toggle stable
            // between sessions; if the user toggled OFF, the flag is false.
            when (it) {
                "RU" -> prefsManager.getBoolean("split_ru_enabled", false)
                "CN" -> prefsManager.getBoolean("split_cn_enabled", false)
                else -> false
            }
        } ?: false

        val translation = prefsManager.getCurrentTranslation()
        val title = translation?.subnetSplitMainSwitch.orEmpty()
        val tooltip = translation?.subnetSplitTooltip.orEmpty()
        // The toggle is visible only with an allowed region and both translated strings non-empty.
        // If RU is allowed but the tooltip is missing, visible is false while enabled still
        // carries the stored RU flag.
        val isValid = title.isNotEmpty() && tooltip.isNotEmpty()
        val effectiveVisible = stateKey != null && isValid

            pushIntent(
                HomeIntent.SplitTunnelStateRefreshed(
                    visible = effectiveVisible,
                    enabled = initialChecked,
                    title = title,
                    tooltip = tooltip
                )
            )
    }

    /**
     * Handles a split-tunnel toggle flip: stores the toggle-state indicator
     * (`split_*_enabled`) for the allowed region and refreshes the UI state.
     *
     * If a VPN connection is active, the user is told (via in-app notification)
     * that a reconnect is needed to apply it.
     */
    private fun handleSplitTunnelToggled(newValue: Boolean) = launch {
        // This uses the same RU-before-CN order as refreshSplitTunnelState, so the key written
        // here is the same key that refresh reads back.
        val ruAllowed = prefsManager.getBoolean("split_ru_allowed", false)
        val cnAllowed = prefsManager.getBoolean("split_cn_allowed", false)
        val stateKey: String
        when {
            ruAllowed -> stateKey = "split_ru_enabled"
            cnAllowed -> stateKey = "split_cn_enabled"
            else -> {
                logUtil.setLog("[subnet-split] toggle ignored — no region allowed")
                return@launch
            }
        }
        // stateRegion and oldIndicator serve only the log line below.
        val stateRegion = if (stateKey == "split_ru_enabled") "ru" else "cn"
        val oldIndicator = prefsManager.getBoolean(stateKey, false)

        // Just remember the user's choice; a reconnect is needed to apply it.
        prefsManager.setBoolean(stateKey, newValue)
        val newEnabled: Boolean = newValue
        logUtil.setLog("[subnet-split] user toggle $stateRegion: $oldIndicator -> $newEnabled")
        hapticManager.positiveFeedback()

        // Push a fresh state so the UI reflects the stored value.
        refreshSplitTunnelState()

        // Reconnect notice fires only while a connection is active.
        if (connectionCheckUtil.checkConnectionIsActive()) {
            inAppNotificationManager.showInAppNotification(
                resourceManager.getString(R.string.settings_shadow_sharing_reconnect_needed)
            )
        }

    }

    private fun switchButtonClicked(state: HomeState) = launch {
        // reduceButtonEnabled only carries the previous value forward, so within this reducer the
        // flag stays at its HomeState default.
        if (state.buttonEnabled.not()) {
            logUtil.setLog("waiting for reconnect, button is blocked")
            return@launch
        }

        // isPaid comes from the state snapshot passed with the intent, not from a fresh repository
        // read.
        val isPaid = state.subscriptionData.isPaid

        val currentTime = System.currentTimeMillis()
        // Debounce is measured from the last accepted click, because rejected clicks do not update
        // lastButtonHit. With an accepted click at 1000 ms, a click at 1500 is rejected
        // (difference 500) and a click at 2001 is accepted. It runs before the paid check, so an
        // unpaid tap also uses up the window.
        if (currentTime - lastButtonHit > 1000) {
            lastButtonHit = currentTime
        } else {
            logUtil.setLog("too much SwitchButton clicks in 1 second")
            return@launch
        }

        logUtil.setLog("switch button clicked. Status is ${state.vpnState}")

        if (isPaid.not()) {
            logUtil.setLog("Subscription is not paid, opening paying screen")
            openSubscriptionWithFeedback(isPositive = false)
            return@launch
        } else {
            // The decision uses the VPN state stored in the repository at click time rather than
            // state.vpnState. Any state other than NOT_CONNECTED, including CONNECTING and
            // DOWNLOADING, leads to a disconnect.
            val currentState = withContext(Dispatchers.IO) {
                parametersRepository.getVpnState()
            }

            if (currentState == UiState.NOT_CONNECTED) {
                connectVpnUseCase()
            } else {
                disconnectVpnUseCase()
            }
        }
    }
    /**
     * Each reduce function returns its field from the intent that owns it and otherwise carries
     * the previous value forward, so an intent changes only the fields it owns.
     */
    inner class HomeReducer : Reducer() {

        /**
         * A new HomeState is built on every intent, so a field added to HomeState but not passed
         * here falls back to its default on every intent.
         */
        override suspend fun generateUiState(intent: HomeIntent, state: HomeState): HomeState {
            return HomeState(
                vpnState = reduceVpnState(intent, state),
                subscriptionData = reduceSubscriptionData(intent, state),
                location = reduceLocation(intent, state),
                statusText = reduceStatusText(intent, state),
                buttonEnabled = reduceButtonEnabled(intent, state),
                menuIsCollapsed = reduceMenuIsCollapsed(intent, state),
                locale = reduceLocale(intent, state),
                splitVisible = reduceSplitVisible(intent, state),
                splitEnabled = reduceSplitEnabled(intent, state),
                splitTitleText = reduceSplitTitle(intent, state),
                splitTooltipText = reduceSplitTooltip(intent, state)
            )
        }

        /**
         * ParametersUpdated and ShowConnectingState both set vpnState and statusText; the two
         * reduce functions must change together to keep the text matching the state.
         */
        private fun reduceVpnState(intent: HomeIntent, state: HomeState): UiState {
            return when (intent) {
                is HomeIntent.ParametersUpdated -> intent.parameters.state
                is HomeIntent.ShowConnectingState -> UiState.CONNECTING
                else -> state.vpnState
            }
        }

        private fun reduceSubscriptionData(intent: HomeIntent, state: HomeState): SubscriptionData {
            return when (intent) {
                is HomeIntent.ParametersUpdated -> {
                    val parameters = intent.parameters
                    // When paid, the formatted paid-till date fills the paid-till string resource;
                    // when unpaid, the no-subscription string is used and paidTill is not read.
                    val paidTill = if (parameters.isPaid)
                        String.format(
                            resourceManager.getString(R.string.subscription_status_paid_till),
                            subscriptionFormatter.formatPaidTill(parameters.paidTill)
                        )
                    else resourceManager.getString(R.string.subscription_status_no_subscription)

                    SubscriptionData(
                        isPaid = parameters.isPaid,
                        paidTill = paidTill
                    )
                }
                else -> state.subscriptionData
            }
        }

        private fun reduceLocation(intent: HomeIntent, state: HomeState): DisplayedLocation {
            return when (intent) {
                is HomeIntent.ParametersUpdated -> intent.parameters.location ?: DisplayedLocation()
                else -> state.location
            }
        }
        
        private fun reduceStatusText(intent: HomeIntent, state: HomeState): String {
            return when (intent) {
                is HomeIntent.ParametersUpdated -> intent.parameters.state.statusToText()
                is HomeIntent.ShowConnectingState -> UiState.CONNECTING.statusToText()
                else -> state.statusText
            }
        }

        /**
         * The intent is ignored, so no intent changes buttonEnabled here.
         */
        private fun reduceButtonEnabled(intent: HomeIntent, state: HomeState): Boolean {
            return state.buttonEnabled
        }

        private fun reduceMenuIsCollapsed(intent: HomeIntent, state: HomeState): Boolean {
            // menuIsCollapsed is the inverse of the drawer's opened flag.
            return when (intent) {
                is HomeIntent.DrawerChanged -> !intent.opened
                else -> state.menuIsCollapsed
            }
        }

        private fun reduceLocale(intent: HomeIntent, state: HomeState): String {
            return when (intent) {
                is HomeIntent.ParametersUpdated -> intent.locale
                else -> state.locale
            }
        }

        private fun reduceSplitVisible(intent: HomeIntent, state: HomeState): Boolean = when (intent) {
            is HomeIntent.SplitTunnelStateRefreshed -> intent.visible
            else -> state.splitVisible
        }

        private fun reduceSplitEnabled(intent: HomeIntent, state: HomeState): Boolean = when (intent) {
            is HomeIntent.SplitTunnelStateRefreshed -> intent.enabled
            else -> state.splitEnabled
        }

        private fun reduceSplitTitle(intent: HomeIntent, state: HomeState): String = when (intent) {
            is HomeIntent.SplitTunnelStateRefreshed -> intent.title
            else -> state.splitTitleText
        }

        private fun reduceSplitTooltip(intent: HomeIntent, state: HomeState): String = when (intent) {
            is HomeIntent.SplitTunnelStateRefreshed -> intent.tooltip
            else -> state.splitTooltipText
        }

        /**
         * DOWNLOADING reuses the connecting text, so the user sees no separate downloading status.
         */
        private fun UiState.statusToText() = when (this) {
            UiState.NOT_CONNECTED -> resourceManager.getString(R.string.status_not_connected)
            UiState.CONNECTED -> resourceManager.getString(R.string.status_connected)
            UiState.CONNECTING -> resourceManager.getString(R.string.status_connecting)
            UiState.DOWNLOADING -> resourceManager.getString(R.string.status_connecting)
        }
    }
}
