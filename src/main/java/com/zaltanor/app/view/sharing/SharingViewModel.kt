/*
 * Drives the sharing screen: it reads the stored sharing flag and port, whether shadow is
 * selected, the device IP and the connection status, then builds a localized instruction text.
 * That text is pushed as a DataParsed intent, and the inner reducer folds it into the view state.
 * obtainScreenArguments pushes ViewCreated, which refreshes once and starts two collectors that
 * refresh again on each wifi event or VPN state change. The VPN collector writes lastVpnState, and
 * the wifi collector reads it, so wifi-triggered refreshes use the latest VPN state.
 */
package com.zaltanor.app.view.sharing

import androidx.compose.ui.text.AnnotatedString
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.model.UiState
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.NetworkUtil
import com.zaltanor.app.util.parseBold
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class SharingViewModel @Inject constructor(
    private val repository: GeneralRepository,
    private val parametersRepository: ParametersRepository,
    private val resourceManager: ResourceManager,
    private val hapticManager: HapticManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val networkUtil: NetworkUtil,
    private val connectionCheckUtil: ConnectionCheckUtil
) : BaseScreenViewModel<SharingIntent, SharingViewState>(
    SharingViewState()
) {

    override val reducer: SharingReducer = SharingReducer()

    /**
     * Holds the last VPN state seen by the VPN collector. It starts as NOT_CONNECTED until the
     * first emission arrives.
     */
    private var lastVpnState: UiState = UiState.NOT_CONNECTED

    override fun processSideActions(
        intent: SharingIntent,
        state: SharingViewState
    ) {
        when (intent) {
            is SharingIntent.ViewCreated -> {
                refreshData()
                launch {
                    // Each wifi event re-runs the refresh with the remembered VPN state, because
                    // this flow carries no VPN state itself.
                    globalEventBus.wifiStateObserver.collect {
                        withContext(Dispatchers.IO) {
                        }
                        refreshData(lastVpnState)
                    }
                }
                launch {
                    parametersRepository.observeVpnState().collect { vpnState ->
                        lastVpnState = vpnState
                        refreshData(vpnState)
                    }
                }
            }

            is SharingIntent.ModeChangeClicked -> {
                launch {
                    logUtil.setLog("Sharing: mode change clicked")
                    // switchEnabled mirrors the last DataParsed isClickable value. A click while
                    // it is false only warns with haptic feedback and changes nothing.
                    if (!state.switchEnabled) {
                        logUtil.setLog("Sharing: shadow is not active, show warning")
                        hapticManager.negativeFeedback()
                        inAppNotificationManager.showInAppNotification(
                            resourceManager.getString(R.string.settings_choose_shadow_warning)
                        )
                        return@launch
                    }

                    logUtil.setLog("Sharing: set sharing state to ${state.sharingModeEnabled?.not()}")
                    // This toggles the stored flag. A null sharingModeEnabled, meaning no data has
                    // been parsed yet, counts as off, so the flag becomes true.
                    if (state.sharingModeEnabled == true) {
                        prefsManager.setBoolean("sharing_shadow_enabled", false)
                    } else {
                        prefsManager.setBoolean("sharing_shadow_enabled", true)
                    }

                    // The new sharing setting is not applied to an already active connection. The
                    // user is told to reconnect instead.
                    if (connectionCheckUtil.checkConnectionIsActive()) {
                        inAppNotificationManager.showInAppNotification(
                            resourceManager.getString(R.string.settings_shadow_sharing_reconnect_needed)
                        )
                    }
                    // This refresh passes no VPN state, so the clickable check assumes
                    // NOT_CONNECTED.
                    refreshData()
                }
            }

            else -> Unit
        }
    }

    /**
     * Returns the launched job. Callers that omit currentVpnState get NOT_CONNECTED, which only
     * affects isClickable.
     */
    fun refreshData(currentVpnState: UiState = UiState.NOT_CONNECTED) = launch {
        val isSharingEnabled = prefsManager.getBoolean("sharing_shadow_enabled", false)
        // If no port is stored, a random one in 20000..20999 is drawn on every call. It is saved
        // below only when sharing is enabled, so the shown port stays fixed only once sharing is
        // on.
        val port = prefsManager.getInt(
            "sharing_shadow_port", (20000..20999).random()
        )
        val isShadowActive = repository.isShadowSelected()
        val ipAddress = networkUtil.refreshIpAddress()
        val vpnIsActive = connectionCheckUtil.checkConnectionIsActive()
        logUtil.setLog("port - $port, isShadowActive - $isShadowActive, " +
                "ipAddress - $ipAddress, vpnIsActive - $vpnIsActive")
        val text = prefsManager.getCurrentTranslation().let { translation ->
            if (isSharingEnabled && isShadowActive && ipAddress != null && vpnIsActive) {
                logUtil.setLog("Sharing conditions success")
                (translation?.sharingEnabled ?: "")
                    .replace("<IP>", "<b>$ipAddress</b>")
                    .replace("<socks_port>", "<b>$port</b>")
                    .replace("<http_port>", "<b>443</b>")
            } else {
                logUtil.setLog("Sharing conditions failed")
                translation?.sharingDisabled ?: ""
            }.parseBold()
        }
        // Any VPN state other than NOT_CONNECTED or CONNECTED disables the switch, as does shadow
        // not being selected.
        val isClickable = isShadowActive && (currentVpnState == UiState.NOT_CONNECTED || currentVpnState == UiState.CONNECTED)
        // The switch shows as on only if shadow is also selected, so a stored true flag still
        // displays off while shadow is unselected.
        pushIntent(SharingIntent.DataParsed(isSharingEnabled && isShadowActive, text, isClickable))
        if (isSharingEnabled) {
            prefsManager.setInt("sharing_shadow_port", port)
        }
    }

    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(SharingIntent.ViewCreated)
    }

    /**
     * Builds a fresh state for every intent. DataParsed replaces the text, mode and clickable
     * fields, OnError replaces only the error, and any other intent copies the previous state
     * unchanged.
     */
    inner class SharingReducer : Reducer() {
        override suspend fun generateUiState(
            intent: SharingIntent,
            previousState: SharingViewState
        ): SharingViewState = SharingViewState(
            error = reduceError(intent, previousState),
            mainText = reduceMainText(intent, previousState),
            sharingModeEnabled = reduceSharingModeEnabled(intent, previousState),
            switchEnabled = reduceSwitchEnabled(intent, previousState)
        )

        private fun reduceError(intent: SharingIntent, previousState: SharingViewState): String? =
            when (intent) {
                is SharingIntent.OnError -> intent.message
                else -> previousState.error
            }

        private fun reduceMainText(intent: SharingIntent, previousState: SharingViewState): AnnotatedString? =
            when (intent) {
                is SharingIntent.DataParsed -> intent.text
                else -> previousState.mainText
            }

        private fun reduceSharingModeEnabled(intent: SharingIntent, previousState: SharingViewState): Boolean? =
            when (intent) {
                is SharingIntent.DataParsed -> intent.modeEnabled
                else -> previousState.sharingModeEnabled
            }

        private fun reduceSwitchEnabled(intent: SharingIntent, previousState: SharingViewState): Boolean =
            when (intent) {
                is SharingIntent.DataParsed -> intent.isClickable
                else -> previousState.switchEnabled
            }
    }
}
