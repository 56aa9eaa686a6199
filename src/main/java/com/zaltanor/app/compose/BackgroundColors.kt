/*
 * Stores background colours for many screen areas, each in its own Compose mutable state, so
 * reassigning one entry, such as toolbar, recomposes only composables that read it. Most entries
 * are solid Color values, while unpaid, unpaidPressed and unpaidFlash are Brush values. Only code
 * in this module can write to them.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Stable
class BackgroundColors(
    surface: Color,
    general: Color,
    generalNew: Color,
    primary: Color,
    secondary: Color,
    accent: Color,
    delimiter: Color,
    toolbar: Color,
    map: Color,


    tab: Color,
    modal: Color,
    chatMessage: Color,
    input: Color,
    chatHint: Color,
    chatSupport: Color,
    dialog: Color,
    paid: Color,
    unpaid: Brush,
    unpaidPressed: Brush,
    unpaidFlash: Brush,
    disabled: Color,
    location: Color,
    home: Color
) {
    /**
     * A constructor argument only seeds its state. Reading the property during composition
     * subscribes that composable to later writes, while a read outside composition just returns
     * the current value.
     */
    var surface by mutableStateOf(surface)
        internal set

    var general by mutableStateOf(general)
        internal set

    var generalNew by mutableStateOf(generalNew)
        internal set

    var primary by mutableStateOf(primary)
        internal set

    var secondary by mutableStateOf(secondary)
        internal set

    var accent by mutableStateOf(accent)
        internal set

    var delimiter by mutableStateOf(delimiter)
        internal set

    var toolbar by mutableStateOf(toolbar)
        internal set

    var map by mutableStateOf(map)
        internal set

    var tab by mutableStateOf(tab)
        internal set

    var modal by mutableStateOf(modal)
        internal set

    var chatMessage by mutableStateOf(chatMessage)
        internal set

    var input by mutableStateOf(input)
        internal set

    var chatHint by mutableStateOf(chatHint)
        internal set

    var chatSupport by mutableStateOf(chatSupport)
        internal set

    var dialog by mutableStateOf(dialog)
        internal set

    var paid by mutableStateOf(paid)
        internal set

    /**
     * This is a Brush, not a Color, so it must be drawn with APIs that accept a Brush, such as
     * Modifier.background(brush). It cannot go into a parameter that expects a Color.
     */
    var unpaid by mutableStateOf(unpaid)
        internal set

    var unpaidPressed by mutableStateOf(unpaidPressed)
        internal set

    var unpaidFlash by mutableStateOf(unpaidFlash)
        internal set

    var disabled by mutableStateOf(disabled)
        internal set

    var location by mutableStateOf(location)
        internal set

    var home by mutableStateOf(home)
        internal set
}
