/*
 * An exception that wraps a message together with its required cause.
 */
package com.zaltanor.app.network.repository

class GetTokenException(
    message: String,
    cause: Throwable
) : Exception(message, cause)
