/*
 * Holds the drawer's colors as Compose state, so a reassigned value redraws every reader, and only
 * code in this module can assign them. Seven colors arrive by position in constructor order.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Drawer menu colors, including the update row's gradient and the scrim over the content.
 */
@Stable
class MenuColors(
    background: Color,
    itemSelected: Color,
    updateText: Color,
    selected: Color,
    updateGradientStart: Color,
    updateGradientEnd: Color,
    scrim: Color
) {
    var background by mutableStateOf(background)
        internal set

    /**
     * itemSelected is the background MenuItem and MenuTvItem put behind the selected row; in
     * MenuTvItem a focused row shows button.focused instead.
     */
    var itemSelected by mutableStateOf(itemSelected)
        internal set

    var updateText by mutableStateOf(updateText)
        internal set

    var selected by mutableStateOf(selected)
        internal set

    /**
     * Only the two end colors of the update row's gradient are stored here, not a Brush.
     */
    var updateGradientStart by mutableStateOf(updateGradientStart)
        internal set

    var updateGradientEnd by mutableStateOf(updateGradientEnd)
        internal set

    var scrim by mutableStateOf(scrim)
        internal set
}
