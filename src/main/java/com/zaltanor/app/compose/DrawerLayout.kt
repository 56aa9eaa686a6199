/*
 * Stacks the screen content, a tap-to-close scrim and a left-edge drawer in one full-screen Box,
 * with later children drawn on top. The caller owns the open state through `hidden`; this layout
 * only reports open or close requests through `onSwipe`, from horizontal drags and scrim taps.
 */
package com.zaltanor.app.compose

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DrawerLayout(
    hidden: Boolean,
    swipeEnabled: Boolean,
    onSwipe: (open: Boolean) -> Unit,
    drawer: @Composable (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered so the same source survives recomposition; with `indication = null` the scrim tap
    // shows no ripple.
    val source = remember {
        MutableInteractionSource()
    }
    // A rightward drag opens the drawer, a leftward drag closes it
    val state = rememberDraggableState(
        remember(swipeEnabled, onSwipe) {
            {
                // Fires on every drag delta, so one gesture can call `onSwipe` many times; for
                // example, a delta of 3f calls `onSwipe(true)`, and a delta of exactly 0f counts
                // as a close.
                if (swipeEnabled) {
                    onSwipe(it > 0f)
                }
            }
        }
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .draggable(state, Orientation.Horizontal),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
        // Scrim over the content; tapping it closes the drawer
        AnimatedVisibility(
            visible = !hidden,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Keyed on `onSwipe` so `clickable` keeps the same lambda across recompositions until
            // the callback changes.
            val onClick = remember(onSwipe) { { onSwipe(false) } }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.menu.scrim)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onClick
                    )
            )
        }
        // With swiping disabled the drawer is never composed, yet the scrim still appears and
        // closes on tap whenever `hidden` is false.
        if (swipeEnabled) {
            AnimatedVisibility(
                visible = !hidden,
                enter = expandHorizontally(),
                exit = shrinkHorizontally()
            ) {
                // The drawer panel takes 66% of the width and aligns to the start edge.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.66f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // During the shrink exit animation this receives `hidden = true`, so the
                    // drawer can react while it is still on screen.
                    drawer(hidden)
                }
            }
        }
    }
}
