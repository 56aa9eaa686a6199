/*
 * Draws a pill-shaped toggle whose round thumb sits at the left or right end depending on a
 * UiState, and reports taps and horizontal drags to the caller through onSwitch without changing
 * any state itself. Thumb position and colors are derived from state alone. A local drag flag, set
 * by the first tap or drag, switches the track and thumb from instant values to animated ones. Any
 * state other than CONNECTED or NOT_CONNECTED makes the thumb spin with a progress border.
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.model.UiState

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun CustomSwitch(
	modifier: Modifier = Modifier,
	state: UiState,
	checked: Boolean,
	onSwitch: (Boolean) -> Unit
) {
	var drag by remember { mutableStateOf(false) }
	// Every state except NOT_CONNECTED, including in-progress ones, counts as on, so the thumb
	// moves right as soon as a connection starts.
	val isChecked = state != UiState.NOT_CONNECTED
	val interactionSource = remember { MutableInteractionSource() }
	val gradientColor = if (state == UiState.CONNECTED) AppTheme.colors.switch.enabled else AppTheme.colors.switch.disabled
	val nextGradientColor by animateColorAsState(
		targetValue = if (state == UiState.CONNECTED) AppTheme.colors.switch.enabled else AppTheme.colors.switch.disabled,
		animationSpec = tween(250, easing = LinearEasing)
	)
	var focused by remember { mutableStateOf(false) }

	// When a drag ends, a positive (rightward) release velocity requests on, while zero or
	// leftward requests off. Drag deltas are ignored, so the thumb does not follow the finger.
	BoxWithConstraints(modifier = modifier
		.onFocusChanged { focusState ->
			focused = focusState.isFocused
		}
		.clickable(interactionSource = interactionSource, indication = null) {
			drag = true
			// A tap requests the opposite of the state-derived position; for example,
			// NOT_CONNECTED sends true.
			onSwitch(!isChecked)
		}
		.draggable(
			state = rememberDraggableState { },
			orientation = Orientation.Horizontal,
			onDragStarted = {
				drag = true
			},
			onDragStopped = { velocity ->
				onSwitch(velocity > 0)
			},
		),
		contentAlignment = Alignment.CenterStart
	) {
		val boxWidth = maxWidth
		// The right-end offset is the width minus 90 dp, so the 100 dp thumb overhangs the track
		// by 10 dp. For a 300 dp width, the offset is 210 dp and the thumb spans 210 to 310 dp.
		val dragOffset = (if(isChecked) boxWidth - 90.dp else 0.dp).value
		// Used once drag is set, so a state change after an interaction slides the thumb over 150
		// ms instead of jumping.
		val animOffset by animateDpAsState(targetValue = if (isChecked) boxWidth - 90.dp else 0.dp, animationSpec = tween(150, easing = LinearEasing), label = "")
		val infiniteTransition = rememberInfiniteTransition()
		// Loops from 0 to 360 degrees every second, but it is only applied while the state is in
		// progress.
		val angle by infiniteTransition.animateFloat(
			initialValue = 0f,
			targetValue = 360f,
			animationSpec = infiniteRepeatable(
				animation = tween(1000, easing = LinearEasing)
			)
		)
		// The track is 80 dp high and the thumb is 100 dp, so the vertically centered thumb
		// extends 10 dp above and below it.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(80.dp)
				.background(
					if (drag) nextGradientColor else gradientColor,
					RoundedCornerShape(80.dp)
				)
		)
		Box(
			modifier = Modifier
				.offset(
					x = if (drag) animOffset else dragOffset.dp,
					y = 0.dp
				)
				.size(100.dp)
				.let {
					// The thumb spins while the connection state is in progress
					if (state != UiState.CONNECTED && state != UiState.NOT_CONNECTED) {
						// Rotation is applied before clip and border, so the progress brush on the
						// border turns with the thumb.
						it.graphicsLayer {
							rotationZ = angle
						}
					} else it
				}
				.shadow(4.dp, shape = CircleShape)
				.clip(CircleShape)
				.border(
					if (state != UiState.CONNECTED && state != UiState.NOT_CONNECTED ) BorderStroke(8.dp, brush = AppTheme.colors.switch.progress)
					else BorderStroke(8.dp, if (drag) nextGradientColor else gradientColor),
					shape = CircleShape
				),
			contentAlignment = Alignment.Center
		) {
			Box(
				modifier = Modifier
					.size(84.dp)
					.background(AppTheme.colors.switch.toggle, CircleShape),
				contentAlignment = Alignment.Center
			) {
				// A 72 dp tint inside the 84 dp face marks keyboard or remote focus.
				if (focused) {
					Box(
						modifier = Modifier
							.size(72.dp)
							.background(AppTheme.colors.menu.scrim.copy(alpha = 0.1f), CircleShape)
					)
				}
			}
		}
	}
}

@Composable
@Preview
fun CustomSwitchPreview() {
	// Shows the connected state with no-op callbacks.
	AppTheme {
		CustomSwitch(
			state = UiState.CONNECTED,
			checked = false,
			onSwitch = {}
		)
	}
}
