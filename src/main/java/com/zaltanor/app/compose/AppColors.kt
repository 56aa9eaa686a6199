/*
 * Holds the app's colour palette as a Material Colors set plus eleven grouped sub-palettes, each
 * in its own Compose mutable state. A composable reading one group property recomposes when that
 * group object is replaced. Setters are internal, so only this module can swap groups.
 */
package com.zaltanor.app.compose

import androidx.compose.material.Colors
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Stable

@Stable
class AppColors(
    material: Colors,
    background: BackgroundColors,
    text: TextColors,
    newText: NewTextColors,
    menu: MenuColors,
    notification: NotificationColors,
    general: GeneralColors,
    focus: FocusColors,
    border: BorderColors,
    icon: IconColors,
    switch: SwitchColors,
    button: ButtonColors
) {
    var material by mutableStateOf(material)
        internal set

    var background by mutableStateOf(background)
        internal set

    var text by mutableStateOf(text)
        internal set

    
    var newText by mutableStateOf(newText)
        internal set

    
    var menu by mutableStateOf(menu)
        internal set

    var notification by mutableStateOf(notification)
        internal set

    var general by mutableStateOf(general)
        internal set

    var focus by mutableStateOf(focus)
        internal set

    var border by mutableStateOf(border)
        internal set

    var icon by mutableStateOf(icon)
        internal set

    var switch by mutableStateOf(switch)
        internal set

    var button by mutableStateOf(button)
        internal set
}
