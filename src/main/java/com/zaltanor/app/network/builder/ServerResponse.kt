package com.zaltanor.app.network.builder

import com.zaltanor.app.network.model.exceptions.NullBodyException

/**
 * A decoded API response: the HTTP code and the body, which is null when the server sent none.
 * data gives the body and throws NullBodyException when there is none.
 */
data class ServerResponse<T>(
    val code: Int,
    val body: T?
) {
    val data: T
        get() = body ?: throw NullBodyException()
}
