package com.zaltanor.app.view.sessions

import com.zaltanor.app.network.model.response.Session

sealed class SessionIntent {
    /**
     * The sign-in that hit the clients limit: its credentials, the signed-in clients and the page
     * that manages them.
     */
    data class ViewCreated(
        val email: String,
        val password: String,
        val sessions: List<Session>,
        val url: String,
    ) : SessionIntent()

    /**
     * Sign in again, ending the session with this id.
     */
    data class SignIn(val sessionId: String) : SessionIntent()

    /**
     * The limit was hit again; the screen shows the fresh list of clients.
     */
    data class Restart(val sessions: List<Session>) : SessionIntent()
    data object MainScreenStarting : SessionIntent()
    data class OnError(val message: String) : SessionIntent()
    data class OpenUrl(val url: String) : SessionIntent()
}
