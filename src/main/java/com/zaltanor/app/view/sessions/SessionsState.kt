package com.zaltanor.app.view.sessions

import com.zaltanor.app.network.model.response.Session

/**
 * Every field has a default, so SessionsState() is the state before ViewCreated arrives.
 */
data class SessionsState(
    val loading: Boolean = false,
    val sessions: List<Session> = emptyList(),
    val url: String = "",
    val error: String? = null,
)
