/*
 * Serializable payload record in which h is required and every other field is optional, defaulting
 * to null when absent.
 */
package com.zaltanor.app.network.dnsResolve

import kotlinx.serialization.Serializable

@Serializable
data class TxtPayload(
    val h: String,
    val p: String? = null,
    val e: Int? = null,
    val f: Int? = null,      // 1 = 켬
    val fp: Int? = null,
    val fd: Int? = null,
    val to: Int? = null,
    val ip: String? = null
)
