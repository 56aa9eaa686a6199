package com.zaltanor.app.model

/**
 * A built notification and the id to post it under with startForeground.
 */
data class ForegroundNotification(val id: Int, val notification: android.app.Notification)
