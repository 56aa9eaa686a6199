package com.zaltanor.app.model.screenData

import com.zaltanor.app.network.model.response.Session

/**
 * What the sessions screen needs when login hits the device limit: the credentials to retry with,
 * the active sessions and the page that manages them.
 */
data class SessionsScreenData(
    val email: String,
    val password: String,
    val sessions: List<Session>,
    val url: String
)
