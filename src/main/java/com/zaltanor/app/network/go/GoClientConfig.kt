package com.zaltanor.app.network.go

import com.google.gson.annotations.SerializedName

/**
 * Privacy / fingerprinting configuration applied to the native Go HTTP client.
 * The fingerprint profile, ECH setting, TLS fragmentation shape and TCP OOB flag
 * are forwarded to Go as JSON via configure().
 */
data class GoClientConfig(
    @SerializedName("Profile") val profile: String = "chrome_auto",
    @SerializedName("EnableEch") val enableEch: Boolean = false,
    @SerializedName("TlsFragEnabled") val tlsFragEnabled: Boolean = false,
    @SerializedName("TlsFragParts") val tlsFragParts: Int? = null,
    @SerializedName("TlsFragDelayMs") val tlsFragDelayMs: Int? = null,
    @SerializedName("TcpOobEnabled") val tcpOobEnabled: Boolean = false,
)
