package com.zaltanor.app.compose

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Reports the start and end of a press and the click, for elements that draw their own pressed
 * look. A touch calls onPressStart on the way down, onPressEnd on release or cancel, and onClick
 * only for a completed tap. With focusable (the TV elements) the element also takes focus and the
 * remote's centre or enter key presses it: key down starts the press, key up ends it and clicks.
 * Without it, focus is left to the caller.
 */
fun Modifier.pressable(
    focusable: Boolean,
    onPressStart: () -> Unit,
    onPressEnd: () -> Unit,
    onClick: () -> Unit,
): Modifier = composed {
    // The gesture detector below lives as long as the element, so it calls the latest lambdas.
    val pressStart by rememberUpdatedState(onPressStart)
    val pressEnd by rememberUpdatedState(onPressEnd)
    val click by rememberUpdatedState(onClick)
    val keys = if (focusable) {
        Modifier
            .onKeyEvent { event ->
                if (event.key != Key.DirectionCenter && event.key != Key.Enter && event.key != Key.NumPadEnter) {
                    return@onKeyEvent false
                }
                when (event.type) {
                    KeyEventType.KeyDown -> pressStart()
                    KeyEventType.KeyUp -> {
                        pressEnd()
                        click()
                    }
                }
                true
            }
            .focusable()
    } else {
        Modifier
    }
    then(keys).pointerInput(Unit) {
        detectTapGestures(
            onPress = {
                pressStart()
                tryAwaitRelease()
                pressEnd()
            },
            onTap = { click() }
        )
    }
}
