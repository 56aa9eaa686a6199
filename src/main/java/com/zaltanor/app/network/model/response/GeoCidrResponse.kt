/*
 * Wraps a networks string and inherits the error, login and message fields from BaseResponse.
 */
package com.zaltanor.app.network.model.response

data class GeoCidrResponse(val networks: String?) : BaseResponse()
