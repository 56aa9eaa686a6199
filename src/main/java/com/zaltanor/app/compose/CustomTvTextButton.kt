/*
 * Two composable buttons that change their background while held and pass onClick to the pressable
 * modifier: one uses solid colors, the other uses brushes plus a sliding highlight strip. Each
 * keeps a remembered pressed flag. The two lambdas given to pressable set and clear it, and the
 * flag picks the background on recomposition. The background is drawn before clip with the same
 * shape, so the later layers and children are cut to that shape.
 */
package com.zaltanor.app.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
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

@Composable
fun CustomTvButton(
    modifier: Modifier = Modifier,
    color: Color,
    pressedColor: Color,
    shape: Shape = RoundedCornerShape(0.dp),
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(),
    content: @Composable RowScope.() -> Unit,
) {
    // Remembered per call site; reading it inside the background choice recomposes the modifier
    // whenever pressable's callbacks flip it.
    var pressed by remember {
        mutableStateOf(false)
    }
    val internalModifier = modifier.background(
            color = if (pressed) pressedColor else color,
            shape = shape
        )
        .clip(shape)
        .pressable(
            true,
            { pressed = true },
            { pressed = false },
            onClick
        )

    BoxWithConstraints(
        modifier = internalModifier,
        contentAlignment = Alignment.Center
    ) {
        // The row wraps its content and the outer box centers it, so Start only orders children
        // inside that wrapped row.
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

@Composable
fun SubscribeTvButton(
    modifier: Modifier = Modifier,
    brush: Brush,
    pressedBrush: Brush,
    shape: Shape = RoundedCornerShape(0.dp),
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(),
    content: @Composable RowScope.() -> Unit,
) {
    var pressed by remember {
        mutableStateOf(false)
    }
    val internalModifier = modifier.background(
        brush = if (pressed) pressedBrush else brush,
        shape = shape
    )
        .clip(shape)
        .pressable(
            true,
            { pressed = true },
            { pressed = false },
            onClick
        )

    // CenterStart anchors the strip at the left edge, so its offset is measured from the button's
    // start.
    BoxWithConstraints(
        modifier = internalModifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // Flash strip that repeatedly slides across the button width
        val infiniteTransition = rememberInfiniteTransition()
        // The ratio runs from -0.5 to 1.5 over 2000 ms after a 2000 ms pause, then jumps back to
        // -0.5 because of Restart.
        val xTranslateRatio by infiniteTransition.animateFloat(
            initialValue = -0.5f,
            targetValue = 1.5f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2000,
                    delayMillis = 2000
                ),
                repeatMode = RepeatMode.Restart
            )
        )
        val widthRatio = 0.3f
        val width = maxWidth
        // For a 300dp button the strip is 90dp and the span is 210dp. A ratio of -0.5 puts it at
        // -105dp, and 1.5 puts it at 315dp. Both positions lie fully outside the button, where the
        // clip hides the strip.
        val xTranslate = (width - width * widthRatio) * xTranslateRatio
        // The height is fixed at 56dp rather than taken from the constraints, so a taller button
        // shows the strip only in its top 56dp.
        Box(
            modifier = Modifier
                .height(56.dp)
                .width(width * widthRatio)
                .offset(xTranslate)
                .background(AppTheme.colors.background.unpaidFlash)
        )
        // Declared after the strip so the content draws above it. fillMaxWidth with Center keeps
        // the content centered across the whole button.
        Row(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
