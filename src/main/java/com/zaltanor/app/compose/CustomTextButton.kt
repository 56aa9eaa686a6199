/*
 * Draws two tap targets whose background switches to a pressed variant while a press is in
 * progress. Each keeps a remembered pressed flag that the pressable callbacks set when a press
 * starts and clear when it ends. Reading that flag in the background modifier makes the surface
 * recompose with the other color or brush. The shape both paints the background and clips the
 * children, so padded content and the moving strip in the subscribe variant stay inside the
 * outline. The subscribe variant also loops a highlight whose size and position come from the
 * measured width.
 */
package com.zaltanor.app.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Solid-color variant: content sits start-aligned in a row padded by values, and that row is
 * centered in the box.
 */
@Composable
internal fun CustomButton(
    modifier: Modifier = Modifier,
    color: Color,
    pressedColor: Color,
    shape: Shape = RoundedCornerShape(0.dp),
    onClick: () -> Unit,
    values: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    content: @Composable (RowScope.() -> Unit)
) {
    // Remembered per call site so the flag survives recomposition; it stays false until the first
    // press starts.
    var isPressed by remember { mutableStateOf(false) }
    // Chained after the caller's modifier, so the caller's size and padding apply outside this
    // background and clip.
    val backgroundModifier = Modifier
        .background(
            color = if (isPressed) pressedColor
            else color,
            shape
        )
        .clip(shape)
    BoxWithConstraints(
        modifier = modifier
            .then(backgroundModifier)
            .pressable(
                focusable = false,
                onPressStart = { isPressed = true },
                onPressEnd = { isPressed = false },
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .padding(values),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

/**
 * Gradient variant with the same pressed handling as CustomButton, plus centered content and a
 * sweeping flash overlay.
 */
@Composable
internal fun SubscribeButton(
    modifier: Modifier = Modifier,
    brush: Brush,
    pressedBrush: Brush,
    shape: Shape = RoundedCornerShape(0.dp),
    onClick: () -> Unit,
    values: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    content: @Composable (RowScope.() -> Unit)
) {
    var isPressed by remember { mutableStateOf(false) }
    val backgroundModifier = Modifier
        .background(
            brush = if (isPressed) pressedBrush
            else brush,
            shape
        )
        .clip(shape)

    // BoxWithConstraints exposes maxWidth, which sizes and positions the strip below.
    BoxWithConstraints(
        modifier = modifier
            .then(backgroundModifier)
            .pressable(
                focusable = false,
                onPressStart = {
                    isPressed = true
                },
                onPressEnd = {
                    isPressed = false
                },
                onClick = onClick
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        val infiniteTransition = rememberInfiniteTransition()
        // Each cycle holds at -0.5 for 2000 ms, moves to 1.5 over 2000 ms, then jumps back. With
        // maxWidth 200dp the strip is 60dp and the travel range is 140dp, so the offset runs from
        // -70dp to 210dp. The strip starts wholly left of the button and ends wholly past its
        // right edge, and the clip hides it at both ends.
        val dx by infiniteTransition.animateFloat(
            initialValue = -0.5f,
            targetValue = 1.5f,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, delayMillis = 2000),
                repeatMode = RepeatMode.Restart,
            )
        )
        // Flash strip sweeping across the button width
        Box(
            modifier = Modifier
                .height(56.0.dp)
                .width(maxWidth * 0.3f)
                .offset(x = (maxWidth - maxWidth * 0.3f) * dx)
                .background(AppTheme.colors.background.unpaidFlash)
        )
        // Drawn after the strip, so the content stays on top of the flash; fillMaxWidth with
        // Center arrangement centers the content across the whole button.
        Row(
            modifier = Modifier
                .padding(values)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}
