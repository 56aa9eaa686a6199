package com.zaltanor.app.util

import android.content.Intent
import com.zaltanor.app.model.Notification
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * App-wide bus: one-shot events for MainActivity, the drawer's open state and the Wi-Fi state.
 */
@Singleton
class GlobalEventBus @Inject constructor() {

    // Events sent while nobody collects are dropped; the buffer only absorbs bursts so that
    // sendEvent never suspends.
    private val events = MutableSharedFlow<GlobalEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventObserver: SharedFlow<GlobalEvent> = events.asSharedFlow()

    // true while the drawer is open.
    private val drawerState = MutableStateFlow(false)
    val drawerEmitter: MutableStateFlow<Boolean> = drawerState
    val drawerObserver: StateFlow<Boolean> = drawerState.asStateFlow()

    // null until the first Wi-Fi report, so collectors only see real states.
    private val wifiState = MutableStateFlow<Boolean?>(null)
    val wifiStateObserver: Flow<Boolean> = wifiState.filterNotNull()

    fun sendEvent(event: GlobalEvent) {
        events.tryEmit(event)
    }

    fun updateWifiState(isActive: Boolean) {
        wifiState.value = isActive
    }

    sealed class GlobalEvent {
        data class OpenLink(val url: String) : GlobalEvent()
        data class RequestVpnPermission(val intent: Intent) : GlobalEvent()
        data class ShareText(val text: String) : GlobalEvent()
        data class ShowSubscriptionUpdateAlert(val paid: Boolean, val text: String) : GlobalEvent()
        data class LogoutStart(val manual: Boolean) : GlobalEvent()
        data class LogoutComplete(val error: Boolean) : GlobalEvent()
        data class SetScreenTitle(val title: String) : GlobalEvent()
        data class ShowPopup(val notification: Notification) : GlobalEvent()
        object Finish : GlobalEvent()
        object UpdateLocale : GlobalEvent()
        object OpenSystemVpnSettings : GlobalEvent()
        object RequestBatteryOptimization : GlobalEvent()
        object LaunchInAppReview : GlobalEvent()
        object UpdateHeader : GlobalEvent()
        object UserLaunchedConnection : GlobalEvent()
        object OpenFaqScreen : GlobalEvent()
        object OpenSubscriptionsScreen : GlobalEvent()
        object AuthorizedByQR : GlobalEvent()
        object AuthorizedByLogin : GlobalEvent()
        object SelectHome : GlobalEvent()
        object ShowSupportBlocked : GlobalEvent()
    }
}
