/*
 * Copies each focus change into the shared Boolean state, so anything reading it recomposes when
 * subscription focus changes.
 */
package com.zaltanor.app.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SubscriptionFocusListener(
    private val isFocusedSubscription: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        isFocusedSubscription.value = focusState.isFocused
    }
}
