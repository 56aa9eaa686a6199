/*
 * Shows one notification as a fixed-width toast card that fades in, with its background colour
 * picked by notification type, plus a preview inside AppTheme. An Animatable keyed on the
 * notification id feeds the alpha of the outer row's graphics layer. The inner row draws the
 * rounded coloured card and the white text.
 */
package com.zaltanor.app.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.model.Notification

@Composable
fun ToastTvNotification(
    notification: Notification
) {
    // Fades the toast in each time a notification with a new id is shown
    val alpha = remember { Animatable(0f) }
    LaunchedEffect(notification.id) {
        // The reset to 0 makes a new id restart the fade from invisible instead of staying at full
        // opacity, since remember keeps the same Animatable across recompositions.
        alpha.snapTo(0f)
        alpha.animateTo(targetValue = 1f, animationSpec = tween(500))
    }

    // This when has no else branch, so adding any new Type means adding its colour here.
    val backgroundColor = when (notification.type) {
        Notification.Type.ERROR -> AppTheme.colors.notification.error
        Notification.Type.COMMON -> AppTheme.colors.notification.common
    }
    // Alpha is read inside the graphicsLayer lambda, so each animation frame updates the layer
    // without rebuilding this Row.
    Row(
        Modifier
            .graphicsLayer { this.alpha = alpha.value }
            .padding(20.dp)
            .width(610.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Background is applied before padding, so the colour fills the 16dp padding area too.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 60.dp)
                .background(backgroundColor, RoundedCornerShape(8.dp))
                .padding(16.dp)
                .clip(RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = notification.text,
                Modifier.weight(10f),
                color = Color.White,
                textAlign = TextAlign.Start
            )
        }
    }
}

@Preview
@Composable
fun ToastTvNotificationPreview() {
    AppTheme {
        // No id is passed, so the constructor's default id keys the fade.
        ToastTvNotification(
                Notification(type = Notification.Type.COMMON, text = "Preview")
            )
    }
}
