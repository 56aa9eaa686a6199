/*
 * Holds two overlay colors as Compose state, so any composable that reads them redraws when one
 * changes; only code inside this module can assign them.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Dimming overlays behind focused or modal content.
 */
@Stable
class FocusColors(
    black: Color,
    blackHigh: Color
) {
    var black by mutableStateOf(black)
        internal set

    var blackHigh by mutableStateOf(blackHigh)
        internal set
}
