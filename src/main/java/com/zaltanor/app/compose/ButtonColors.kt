/*
 * Holds a theme's button colours for the rest, pressed and focused states as Compose snapshot
 * state, so composables reading them recompose when code in this module reassigns them.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

@Stable
class ButtonColors(primary: Color, primaryPressed: Color, focused: Color) {
    /**
     * With structural equality, assigning a Color equal to the current one triggers no
     * recomposition.
     */
    var primary by mutableStateOf(primary, structuralEqualityPolicy())
        internal set
    var primaryPressed by mutableStateOf(primaryPressed, structuralEqualityPolicy())
        internal set
    var focused by mutableStateOf(focused, structuralEqualityPolicy())
        internal set
}
