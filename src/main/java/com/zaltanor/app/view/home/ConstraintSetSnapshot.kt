// Measurer2 and RawConstraintSet are internal to constraintlayout-compose; this class is a piece
// of its inline ConstraintLayout code and reaches them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zaltanor.app.view.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val currentConstraintSet = RawConstraintSet(scope.containerObject.clone())

        // The first snapshot seeds both states; later ones go through the channel.
        if (start.value == null || end.value == null) {
            start.value = currentConstraintSet
            // Start and end share one snapshot until a later one arrives.
            end.value = start.value
        } else {
            // trySend never suspends; when the channel is full or closed, this snapshot is
            // dropped.
            channel.trySend(currentConstraintSet)
        }
    }
}
