/*
 * Holds what the widget displays; the defaults describe a disconnected, paid, authorized state
 * with no location.
 */
package com.zaltanor.app.view.widget

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.model.UiState

data class WidgetData(
    val state: UiState? = UiState.NOT_CONNECTED,
    val location: DisplayedLocation? = null,
    val isPaid: Boolean = true,
    val isAuthorized: Boolean = true
)
