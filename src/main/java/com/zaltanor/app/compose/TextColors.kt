/*
 * Holds a set of named text colors as Compose snapshot state, so a composable that reads one color
 * recomposes when that color is reassigned. Constructor arguments only seed the first values, and
 * later changes go through the module-internal setters.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

@Stable
class TextColors(
    accent: Color,
    primary: Color,
    secondary: Color,
    button: Color,
    hint1: Color,
    hint2: Color,
    dark: Color,
    gray: Color,
    title: Color,
    subscription: Color,
    tabEnabled: Color,
    tabDisabled: Color,
    location: Color
) {
    /**
     * With structuralEqualityPolicy, assigning a color equal to the current one, such as the same
     * Color value again, is not a change and triggers no recomposition; internal set keeps writers
     * inside this module.
     */
    var accent by mutableStateOf(accent, structuralEqualityPolicy())
        internal set
    var primary by mutableStateOf(primary, structuralEqualityPolicy())
        internal set
    var secondary by mutableStateOf(secondary, structuralEqualityPolicy())
        internal set
    var button by mutableStateOf(button, structuralEqualityPolicy())
        internal set
    var hint1 by mutableStateOf(hint1, structuralEqualityPolicy())
        internal set
    var hint2 by mutableStateOf(hint2, structuralEqualityPolicy())
        internal set
    var dark by mutableStateOf(dark, structuralEqualityPolicy())
        internal set
    var gray by mutableStateOf(gray, structuralEqualityPolicy())
        internal set
    var title by mutableStateOf(title, structuralEqualityPolicy())
        internal set
    var subscription by mutableStateOf(subscription, structuralEqualityPolicy())
        internal set
    var tabEnabled by mutableStateOf(tabEnabled, structuralEqualityPolicy())
        internal set
    var tabDisabled by mutableStateOf(tabDisabled, structuralEqualityPolicy())
        internal set
    var location by mutableStateOf(location, structuralEqualityPolicy())
        internal set
}
