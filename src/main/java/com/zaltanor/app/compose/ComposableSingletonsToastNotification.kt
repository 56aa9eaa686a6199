/*
 * Previews ToastNotification showing a single COMMON notification with a fixed text.
 */
package com.zaltanor.app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zaltanor.app.model.Notification

// Empty background content for the swipe-to-dismiss row.
@Composable
private fun RowScope.ToastSwipeContent() {
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun ToastNotificationPreviewAlt() {
    // Only the notification is passed, so any other ToastNotification parameters take their
    // default values.
    ToastNotification(
        Notification(
            type = Notification.Type.COMMON,
            text = "Привет, халлоу, ура!"
        ),
    )
}
