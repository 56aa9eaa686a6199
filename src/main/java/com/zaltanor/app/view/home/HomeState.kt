/*
 * Holds the home screen's display state as one immutable value whose defaults describe a
 * disconnected VPN, an enabled button, a collapsed menu and hidden, disabled split controls.
 */
package com.zaltanor.app.view.home

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.model.UiState

/**
 * As a data class with only val fields, a changed state is made with copy(), which keeps every
 * field not named.
 */
data class HomeState(
    val vpnState: UiState = UiState.NOT_CONNECTED,
    val subscriptionData: SubscriptionData = SubscriptionData(),
    val location: DisplayedLocation = DisplayedLocation(),
    val statusText: String = "",
    val buttonEnabled: Boolean = true,
    val menuIsCollapsed: Boolean = true,
    val locale: String = "en",
    val splitVisible: Boolean = false,
    val splitEnabled: Boolean = false,
    val splitTitleText: String = "",
    val splitTooltipText: String = ""
)
