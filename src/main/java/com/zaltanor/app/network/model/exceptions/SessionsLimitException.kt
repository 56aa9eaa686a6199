package com.zaltanor.app.network.model.exceptions

import com.zaltanor.app.network.model.response.Session

/**
 * Sign-in refused because the account reached its clients limit. Carries the signed-in clients
 * and the page that manages them.
 */
class SessionsLimitException(
    val clients: List<Session>,
    val url: String
) : RedShieldException("max_logins_reached")
