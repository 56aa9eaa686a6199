/*
 * An open base exception that passes its required message on to Exception.
 */
package com.zaltanor.app.network.model.exceptions

open class RedShieldException(
    message: String
) : Exception(message)
