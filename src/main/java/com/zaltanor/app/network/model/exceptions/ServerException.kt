/*
 * A RedShieldException that carries a message and a code, which is -1 when no code is supplied.
 */
package com.zaltanor.app.network.model.exceptions

class ServerException(
    message: String,
    val code: Int = -1
) : RedShieldException(message)
