/*
 * Fades the top and bottom edges of a composable to transparent. It draws the content into an
 * offscreen layer, then masks it with vertical gradient rectangles in DstIn blend mode. The dp
 * version converts its sizes with the current density and delegates to the pixel version. The
 * percentage version repeats the same masking, with band heights computed from the drawn height at
 * draw time.
 */
package com.zaltanor.app.view.sessions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Must be called during composition because it reads LocalDensity; for example, 24 dp at density
 * 2.0 becomes 48 px for each edge.
 */
@Composable
fun Modifier.fadingTopBottomEdgesDp(
    topFade: Dp = 24.dp,
    bottomFade: Dp = 24.dp,
): Modifier {
    val density = LocalDensity.current
    return this.fadingTopBottomEdgesPx(
        topFadePx = with(density) { topFade.toPx() },
        bottomFadePx = with(density) { bottomFade.toPx() }
    )
}

/**
 * A null or non-positive fraction skips that edge; for example, 0.1 on a 500 px tall layout gives
 * a 50 px fade band.
 */
fun Modifier.fadingTopBottomEdgesPercent(
    topFadePercentage: Float? = 0.1f,
    bottomFadePercentage: Float? = 0.1f,
): Modifier = this
    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    .drawWithContent {
        // The offscreen layer requested above keeps the DstIn masks acting only on this content,
        // not on whatever is drawn behind it.
        drawContent()
        if (topFadePercentage != null && topFadePercentage > 0f) {
            val topFadePx = size.height * topFadePercentage
            // DstIn keeps existing pixels scaled by the gradient's alpha, so the top row becomes
            // fully transparent and content from topFadePx down is left untouched.
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    1f to Color.Black,
                    startY = 0f,
                    endY = topFadePx
                ),
                size = Size(size.width, topFadePx),
                blendMode = BlendMode.DstIn
            )
        }

        if(bottomFadePercentage != null && bottomFadePercentage > 0f) {
            val bottomFadePx = size.height * bottomFadePercentage
            val bottomStart = size.height - bottomFadePx
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Black,
                    1f to Color.Transparent,
                    startY = bottomStart,
                    endY = size.height
                ),
                topLeft = Offset(0f, bottomStart),
                size = Size(size.width, bottomFadePx),
                blendMode = BlendMode.DstIn
            )
        }
    }

fun Modifier.fadingTopBottomEdgesPx(
    topFadePx: Float,
    bottomFadePx: Float,
): Modifier = this
    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    .drawWithContent {
        // Draw the composable as-is into an offscreen layer
        drawContent()

        // Mask top edge: transparent -> full alpha
        if (topFadePx > 0f) {
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    1f to Color.Black,
                    startY = 0f,
                    endY = topFadePx
                ),
                size = Size(size.width, topFadePx),
                blendMode = BlendMode.DstIn
            )
        }

        // Mask bottom edge: full alpha -> transparent
        if (bottomFadePx > 0f) {
            // The band runs from the height minus bottomFadePx to the bottom edge; for example, a
            // 400 px height with a 48 px fade masks 352 to 400.
            val bottomStart = size.height - bottomFadePx
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Black,
                    1f to Color.Transparent,
                    startY = bottomStart,
                    endY = size.height
                ),
                topLeft = Offset(0f, bottomStart),
                size = Size(size.width, bottomFadePx),
                blendMode = BlendMode.DstIn
            )
        }
    }
