/*
 * Holds nine shared colors as Compose state, so readers redraw when a value is reassigned, and
 * only code in this module can assign them. The constructor takes the colors by position in the
 * order listed, so callers must keep that order.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Shared plain colors and the ping colors (good, medium, bad).
 */
@Stable
class GeneralColors(
    beige: Color,
    white: Color,
    gray: Color,
    good: Color,
    goodBright: Color,
    medium: Color,
    mediumBright: Color,
    bad: Color,
    stroke: Color
) {
    var beige by mutableStateOf(beige)
        internal set

    var white by mutableStateOf(white)
        internal set

    var gray by mutableStateOf(gray)
        internal set

    /**
     * good, medium and bad each have a Bright partner; this class only stores the colors and does
     * not choose which level applies.
     */
    var good by mutableStateOf(good)
        internal set

    var goodBright by mutableStateOf(goodBright)
        internal set

    var medium by mutableStateOf(medium)
        internal set

    var mediumBright by mutableStateOf(mediumBright)
        internal set

    var bad by mutableStateOf(bad)
        internal set

    var stroke by mutableStateOf(stroke)
        internal set
}
