/*
 * A generic RedShieldException whose message defaults to "Unknown error" when none is given.
 */
package com.zaltanor.app.network.model.exceptions

class CommonException(message: String = "Unknown error") : RedShieldException(message)
