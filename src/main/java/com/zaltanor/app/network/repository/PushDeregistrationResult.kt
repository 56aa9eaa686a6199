/*
 * Reports whether push deregistration succeeded or failed with its error.
 */
package com.zaltanor.app.network.repository

sealed class PushDeregistrationResult {

    object Success : PushDeregistrationResult()

    data class Failure(val error: Throwable) : PushDeregistrationResult()

}
