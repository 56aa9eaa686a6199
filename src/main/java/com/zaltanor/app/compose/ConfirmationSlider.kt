/*
 * Renders a swipe-to-confirm control: a circular handle dragged horizontally across a rounded
 * track, over a centred label that fades as the handle advances. The track and handle report their
 * pixel widths through onSizeChanged, and those widths bound the drag offset held in an
 * Animatable. Each drag delta is applied by snapping that Animatable inside a coroutine. When the
 * drag ends, the action runs if the handle sits at or beyond 80% of the track width; otherwise the
 * handle animates back to zero.
 */
package com.zaltanor.app.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zaltanor.app.R
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun ConfirmationSlider(action: () -> Unit, text: String) {
    val coroutineScope = rememberCoroutineScope()
    // Horizontal handle offset in pixels; an Animatable gives both instant snapTo while dragging
    // and an animated return on release.
    val offsetX = remember { Animatable(0f) }
    // Both widths stay 0 until the first layout pass, so the clamp and the label alpha work from
    // zeros until then.
    var sliderWidth by remember { mutableFloatStateOf(0f) }
    var buttonWidth by remember { mutableFloatStateOf(0f) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .onSizeChanged {
                    sliderWidth = it.width.toFloat()
                }
                .background(
                    color = AppTheme.colors.background.general,
                    shape = RoundedCornerShape(24.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The handle is drawn above the label via zIndex; offset is applied before draggable,
            // clip and background, so the touch area and white circle move together.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_circle_right),
                contentDescription = "",
                modifier = androidx.compose.ui.Modifier
                    .zIndex(2f)
                    .onSizeChanged {
                        buttonWidth = it.width.toFloat()
                    }
                    .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                    .draggable(
                        state = rememberDraggableState { delta ->
                            coroutineScope.launch {
                                // Clamps to the range from 0 to sliderWidth minus buttonWidth so
                                // the handle stays inside the track; with a 1000 px track and a
                                // 120 px handle, a step to 900 snaps to 880.
                                val newOffset = offsetX.value + delta
                                val constrainedOffset = when {
                                    newOffset > sliderWidth - buttonWidth -> sliderWidth - buttonWidth
                                    newOffset < 0f -> 0f
                                    else -> newOffset
                                }
                                // snapTo suspends, which is why each delta is applied in a
                                // launched coroutine.
                                offsetX.snapTo(constrainedOffset)
                            }
                        },
                        orientation = Orientation.Horizontal,
                        onDragStopped = {
                            if (offsetX.value in (80 / 100f) * sliderWidth..sliderWidth) {
                                // The threshold is 80% of the whole track, not of the reachable
                                // range: with a 1000 px track and a 120 px handle, a stop between
                                // 800 and 880 triggers this, and the handle stays where it is.
                                action()
                            } else {
                                // Slide the handle back to the start
                                coroutineScope.launch {
                                    // Animates from the release point back to 0 using the default
                                    // animation spec.
                                    offsetX.animateTo(0f)
                                }
                            }
                        }
                    )
                    .clip(CircleShape)
                    .background(Color.White)
            )
            // Fills the track so the label is centred across its full width, underneath the
            // handle.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(IntrinsicSize.Min),
                contentAlignment = Alignment.Center
            ) {
                // Opacity is 1 minus the fraction of reachable travel: an offset of 440 of 880
                // gives 0.5, and the far end gives 0.
                Text(
                    text = text.uppercase(),
                    modifier = Modifier
                        .alpha(1 - (offsetX.value / (sliderWidth - buttonWidth))),
                    color = AppTheme.colors.text.secondary
                )
            }
        }
        // Fixed 12 dp gap below the track.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
