package com.zaltanor.app.network.repository

/**
 * Result of push registration. Failure carries the thrown error to the caller.
 */
sealed class PushRegistrationResult {

    object Success : PushRegistrationResult()

    data class Failure(val error: Throwable) : PushRegistrationResult()

}
