package com.zaltanor.app.fcm

/**
 * A support message received by push: its id and text.
 */
data class PushMessage(val id: Int, val message: String)
