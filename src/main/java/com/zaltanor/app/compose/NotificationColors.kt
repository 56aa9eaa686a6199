/*
 * Holds the two toast backgrounds as Compose state; only code in this module can reassign them.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Toast backgrounds by notification type.
 */
@Stable
class NotificationColors(
    common: Color,
    error: Color
) {
    var common by mutableStateOf(common)
        internal set

    var error by mutableStateOf(error)
        internal set
}
