/*
 * Holds the connect switch colors as Compose state, settable only inside this module, so readers
 * redraw when a value is reassigned. Five plain colors and one Brush arrive by position in
 * constructor order.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Connect switch and toggle colors; progress is the brush of the ring shown while connecting.
 */
@Stable
class SwitchColors(
    enabled: Color,
    disabled: Color,
    toggle: Color,
    on: Color,
    off: Color,
    progress: Brush
) {
    var enabled by mutableStateOf(enabled)
        internal set

    var disabled by mutableStateOf(disabled)
        internal set

    var toggle by mutableStateOf(toggle)
        internal set

    var on by mutableStateOf(on)
        internal set

    var off by mutableStateOf(off)
        internal set

    /**
     * progress is a Brush, not a Color, so the ring can be painted with a gradient as well as one
     * color.
     */
    var progress by mutableStateOf(progress)
        internal set
}
