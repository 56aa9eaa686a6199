/*
 * Copies FocusState.hasFocus into a MutableState on every focus event, so composables that read
 * that state recompose when focus changes.
 */
package com.zaltanor.app.view.locations

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class PlaceholderFocusListener(
    private val isFocusedPlaceHolder: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isFocusedPlaceHolder.value = focusState.hasFocus
    }
}
