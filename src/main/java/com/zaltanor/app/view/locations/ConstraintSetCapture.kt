// RawConstraintSet and containerObject are internal to constraintlayout-compose; this class is a
// piece of its inline ConstraintLayout code and reaches them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zaltanor.app.view.locations

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures constraint sets. The first capture becomes both the start and the end state;
 * later captures are sent to [channel].
 */
class ConstraintSetCapture(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
) : () -> Unit {
    private val scope = scope
    private val start = start
    private val end = end
    private val channel = channel

    /**
     * Each call clones the container, so later changes to the scope do not alter sets already
     * stored.
     */
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())

        // Once start and end are both set, subsequent captures go to the channel.
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot take the set, this capture is dropped.
            channel.trySend(set)
            return
        }

        // Store the first capture to use as start and end.
        start.value = set
        // Start and end share one instance until later captures arrive.
        end.value = start.value
    }
}
