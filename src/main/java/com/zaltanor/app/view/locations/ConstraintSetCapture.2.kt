package com.zaltanor.app.view.locations

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the current container of [scope]. While [start] or [end] is still unset, the captured
 * set is stored into both of them; once both are set, every later capture is posted to [channel].
 */
class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Clone the container so the stored set stays apart from later edits to the live
        // container.
        val raw = scope.containerObject.clone()
        if (start.value == null || end.value == null
        ) {
            start.value = RawConstraintSet(raw)
            // Both states share one instance, so start and end begin equal until a later capture
            // arrives.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel is full or closed, this capture is dropped
            // silently.
            channel.trySend(RawConstraintSet(raw))
        }
    }
}
