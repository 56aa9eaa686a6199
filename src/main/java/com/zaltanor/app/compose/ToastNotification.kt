/*
 * Shows a notification as a coloured toast that fades in when first composed, can be swiped off in
 * either direction, and fades out when its close icon is tapped. A single remembered Animatable
 * holds the opacity. The launched effect and the close-icon click both drive it. A swipe calls
 * onDismiss straight away, while the close icon calls it only after the 500 ms fade finishes.
 */
package com.zaltanor.app.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.R
import com.zaltanor.app.model.Notification
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ToastNotification(notification: Notification, onDismiss: () -> Unit = {}, onDismissed: () -> Unit = { }) {
    // Starts at 0, so the toast is invisible until the effect animates it. Because it is
    // remembered, it keeps its value across recompositions.
    val alphaAnim = remember { Animatable(0f) }
    // This scope belongs to the composition, so a fade-out still running when the toast leaves the
    // screen is cancelled and its onDismiss is never reached.
    val scope = rememberCoroutineScope()

    // Fade in whenever a new notification is shown
    LaunchedEffect(notification.id) {
        alphaAnim.animateTo(1f, animationSpec = tween(500))
    }

    // Every proposed state is accepted, so the swipe always settles where the user released it.
    // onDismiss fires only for the two dismissed values, not for a return to Default, and a swipe
    // skips the fade.
    val dismissState = rememberDismissState(confirmStateChange = {
        if (it == DismissValue.DismissedToEnd || it == DismissValue.DismissedToStart) {
            onDismiss()
        }
        return@rememberDismissState true
    })

    // As a when expression this must be exhaustive, so any new notification type needs a colour
    // branch here.
    val color = when (notification.type) {
        Notification.Type.ERROR -> AppTheme.colors.notification.error
        Notification.Type.COMMON -> AppTheme.colors.notification.common
    }

    // The empty background leaves nothing drawn behind the row as it slides away.
    SwipeToDismiss(
        state = dismissState,
        directions = setOf(
            DismissDirection.StartToEnd,
            DismissDirection.EndToStart
        ),
        background = { }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .graphicsLayer {
                    // The alpha is read inside the layer block, so each animation frame updates
                    // the layer without recomposing the Row.
                    this.alpha = alphaAnim.value
                }
                .padding(8.dp)
                .fillMaxWidth()
        ) {
            // The fill and clip use the same 8 dp shape, and the 16 dp padding comes after both,
            // so the text sits inside the coloured area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text all width left after the 12 dp spacer and the icon,
                // which keeps the icon pinned to the end.
                Text(
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    text = notification.text,
                    color = Color.White
                )
                Spacer(modifier = Modifier.width(12.dp))
                Image(
                    painter = painterResource(R.drawable.ic_close_black),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            // Fade out before dismissing
                            scope.launch {
                                // If another animateTo interrupts this one, it ends with a
                                // cancellation and onDismiss is skipped.
                                alphaAnim.animateTo(0f, animationSpec = tween(500))
                                onDismiss()
                            }
                        },
                    colorFilter = ColorFilter.tint(Color.White)

                )
            }
        }
    }
}

@Preview
@Composable
fun ToastNotificationPreview() {
    // The preview renders the theme with empty content, so it shows no toast.
    AppTheme {
    }
}
