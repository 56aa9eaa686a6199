/*
 * An infinite transition moves progress from 0 to 1 over and over, and the draw phase paints a
 * moving gradient over the content. Progress is read only inside drawWithContent, so each frame
 * only redraws and never lays the Box out again.
 */
package com.zaltanor.app.view.auth

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Placeholder drawn while content loads: a light diagonal band sweeps across the area once every
 * durationMillis, over whatever background the modifier gives.
 */
@Composable
fun ShimmerEffect(
    modifier: Modifier = Modifier,
    durationMillis: Int = 1000,
) {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // 0 puts the band before the start edge and 1 past the end edge.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer progress"
    )
    // The Box has no content, so its size comes from modifier alone; without a size there is
    // nothing to draw on.
    Box(
        modifier = modifier.drawWithContent {
            // The content is drawn first so the band lies on top of it.
            drawContent()
            val band = size.width / 2
            // For width 200, band is 100, so x runs from -100 at progress 0 to 300 at progress 1.
            // The gradient spans x - band to x + band, so at both ends the band sits wholly
            // outside the area.
            val x = -band + (size.width + band * 2) * progress
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.25f), Color.Transparent),
                    start = Offset(x - band, 0f),
                    end = Offset(x + band, size.height)
                )
            )
        }
    )
}
