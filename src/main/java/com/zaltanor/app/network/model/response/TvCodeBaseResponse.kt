/*
 * BaseResponse subclass carrying a numeric code and a URL string.
 */
package com.zaltanor.app.network.model.response

data class TvCodeBaseResponse(
    val code: Long,
    val url: String
) : BaseResponse()
