/*
 * Shared error, login and message fields that response models inherit or override.
 */
package com.zaltanor.app.network.model.response

open class BaseResponse {
    open var error: Boolean = false
    open var logged: Boolean? = null
    open var message: String? = null
}
