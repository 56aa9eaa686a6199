/*
 * Holds an authentication reply for kotlinx.serialization, with every field nullable or defaulted
 * so absent keys leave defaults.
 */
package com.zaltanor.app.network.model.response

import com.zaltanor.app.data.datastore.UseKtxSerialization
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Overriding the shared fields as constructor properties makes them part of equals, hashCode and
 * copy.
 */
@UseKtxSerialization
@Serializable
data class AuthBaseResponse(
    val token: String? = null,
    val password: String? = null,
    val clients: List<Session>? = null,
    @SerialName("clients_url") val clientsUrl: String? = null,

    override var error: Boolean = false,
    override var logged: Boolean? = null,
    override var message: String? = null,
) : BaseResponse()
