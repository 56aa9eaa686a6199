/*
 * Reply carrying a profile string together with login and password values.
 */
package com.zaltanor.app.network.model.response

data class ProfileBaseResponse(
    val profile: String,
    val login: String,
    val password: String,
) : BaseResponse()
