/*
 * BaseResponse subclass whose only added field is a token string.
 */
package com.zaltanor.app.network.model.response

data class WebTokenResponse(val token: String) : BaseResponse()
