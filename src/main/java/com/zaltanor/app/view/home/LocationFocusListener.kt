/*
 * Copies each focus change into the shared Boolean state, so anything reading that state
 * recomposes when location focus changes.
 */
package com.zaltanor.app.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class LocationFocusListener(
    private val isFocusedLocation: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        isFocusedLocation.value = focusState.isFocused
    }
}
