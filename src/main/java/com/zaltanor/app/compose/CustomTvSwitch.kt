/*
 * Draws a horizontal toggle, an 80dp rounded track with a 100dp circular thumb, whose look follows
 * the UiState passed in; taps and drags only report a wish through onSwitch. A tap asks for the
 * opposite of the current on state, and a drag asks for on or off by the sign of its final
 * velocity. Until the first tap or drag, the thumb position and the track color snap straight to
 * the state; after that they animate. While the state is neither CONNECTED nor NOT_CONNECTED, the
 * thumb shows the progress border and spins.
 */
package com.zaltanor.app.compose

import android.annotation.SuppressLint
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.zaltanor.app.model.UiState

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun CustomTvSwitch(
    modifier: Modifier = Modifier,
    state: UiState,
    onSwitch: (Boolean) -> Unit,
) {
    // Set true on the first tap or drag start and never reset here, so the first composition shows
    // the thumb already in place instead of sliding in.
    var someTransitioning by remember { mutableStateOf(false) }
    // Intermediate states count as on too, so the thumb sits at the right end while the state is
    // neither connected nor disconnected.
    val checked = state != UiState.NOT_CONNECTED
    val iteractionSource = remember { MutableInteractionSource() }

    // Only CONNECTED gets the enabled color; NOT_CONNECTED and intermediate states both use the
    // disabled one.
    val baseColor =
        if (state == UiState.CONNECTED) AppTheme.colors.switch.enabled else AppTheme.colors.switch.disabled
    val currentColor =
        if (state == UiState.CONNECTED) AppTheme.colors.switch.enabled else AppTheme.colors.switch.disabled

    val interactiveColor by animateColorAsState(
        targetValue = currentColor,
        animationSpec = tween(250, 0, LinearEasing),
    )

    var focused by remember { mutableStateOf(false) }
    // The delta handler ignores movement, so dragging never moves the thumb and only the stop
    // callback acts.
    val draggableState = rememberDraggableState(onDelta = { })
    // No ripple is shown on tap. When a drag stops, a positive (rightward) velocity requests on,
    // and a zero or negative velocity requests off.
    BoxWithConstraints(
        modifier = modifier.onFocusChanged { focus ->
            focused = focus.isFocused
        }
            .clickable(
                indication = null,
                interactionSource = iteractionSource,
            ) {
                someTransitioning = true
                // The thumb moves only once the caller passes in a new state.
                onSwitch(!checked)
            }
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                onDragStarted = {
                    someTransitioning = true
                },
                onDragStopped = { vel ->
                    onSwitch(vel > 0f)
                },
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Worked example: a 300dp-wide switch gives endX = 200dp.
        val endX = maxWidth - 100.dp
        val startX = 0.dp
        // The position without animation, used until the first interaction.
        val targetX = if (checked) endX else startX
        // endX times 1 or 0 is the same target as targetX, reached over 150ms; with endX at 200dp,
        // switching on slides from 0 to 200dp.
        val interactiveOffsetX by animateDpAsState(
            targetValue = endX * (if (checked) 1f else 0f),
            animationSpec = tween(durationMillis = 150, easing = LinearEasing),
            label = "",
        )
        // One full turn per second for as long as the switch is composed; it is read only while
        // the state is intermediate.
        val infiniteTransition = rememberInfiniteTransition()
        val rotate = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
            ),
        )
        val color = if (someTransitioning) interactiveColor else baseColor

        // The 80dp corner radius on an 80dp-tall track makes both ends fully round; the shadow
        // appears only while focused.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = if (focused) 12.dp else 0.dp,
                    shape = CircleShape,
                    ambientColor = Color.Black,
                    spotColor = Color.Black,
                )
                .height(80.dp)
                .background(color, shape = RoundedCornerShape(80.dp)),
        )

        val offsetX = if (someTransitioning) interactiveOffsetX else targetX

        // The 100dp thumb is taller than the 80dp track, and CenterStart centres it vertically, so
        // it overhangs by 10dp above and below.
        Box(
            modifier = Modifier
                .offset(x = offsetX)
                .size(100.dp)
                .then(
                    if (state != UiState.CONNECTED && state != UiState.NOT_CONNECTED)
                        Modifier.graphicsLayer {
                            // Reading the value inside graphicsLayer means each frame only redraws
                            // this layer.
                            rotationZ = rotate.value
                        }
                    else Modifier
                )
                .shadow(
                    elevation = if (focused) 12.dp else 4.dp,
                    shape = CircleShape,
                    ambientColor = Color.Black,
                    spotColor = Color.Black,
                )
                .clip(CircleShape)
                .border(
                    if (state != UiState.CONNECTED && state != UiState.NOT_CONNECTED)
                        BorderStroke(8.dp, AppTheme.colors.switch.progress)
                    else BorderStroke(8.dp, color),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // 84dp is 100dp less the 8dp border on each side, so the fill meets the inner edge of
            // the border.
            Box(
                modifier = Modifier
                    .size(84.dp)
                    .background(AppTheme.colors.switch.toggle, shape = CircleShape),
            )
        }
    }
}
