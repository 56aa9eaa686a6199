/*
 * A RedShieldException with a fixed message for a server response that has a null body.
 */
package com.zaltanor.app.network.model.exceptions

class NullBodyException : RedShieldException("Received null body from the server")
