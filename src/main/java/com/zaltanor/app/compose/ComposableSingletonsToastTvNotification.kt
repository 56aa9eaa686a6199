package com.zaltanor.app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zaltanor.app.model.Notification

/**
 * Shows the same COMMON notification and text as ToastNotificationPreviewAlt.
 */
@Preview
@Composable
private fun ToastTvNotificationPreviewAlt() {
    ToastTvNotification(
        Notification(
            type = Notification.Type.COMMON,
            text = "Привет, халлоу, ура!"
        ),
    )
}
