/*
 * Holds three icon tints as Compose state, settable only inside this module; MenuItem and
 * MenuTvItem read menu for their icons.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Icon tints.
 */
@Stable
class IconColors(
    gray: Color,
    home: Color,
    menu: Color
) {
    var gray by mutableStateOf(gray)
        internal set

    var home by mutableStateOf(home)
        internal set

    var menu by mutableStateOf(menu)
        internal set
}
