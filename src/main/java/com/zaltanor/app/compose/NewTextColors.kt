/*
 * Holds the newer text colors as Compose state, so readers redraw when one is reassigned, and only
 * code in this module can assign them. All nine arrive by position, so a caller that swaps two
 * arguments of the same type gets no compile error.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The newer text palette. Slot order is the one Colors.kt passes positionally.
 */
@Stable
class NewTextColors(
    hint: Color,
    primary: Color,
    status: Color,
    button: Color,
    error: Color,
    secondary: Color,
    ripple: Color,
    userMessage: Color,
    supportMessage: Color
) {
    var hint by mutableStateOf(hint)
        internal set

    var primary by mutableStateOf(primary)
        internal set

    var status by mutableStateOf(status)
        internal set

    var button by mutableStateOf(button)
        internal set

    var error by mutableStateOf(error)
        internal set

    /**
     * SimpleDialogTvItem uses secondary for both its text and its unselected radio ring.
     */
    var secondary by mutableStateOf(secondary)
        internal set

    var ripple by mutableStateOf(ripple)
        internal set

    var userMessage by mutableStateOf(userMessage)
        internal set

    var supportMessage by mutableStateOf(supportMessage)
        internal set
}
