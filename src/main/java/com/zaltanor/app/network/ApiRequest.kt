/*
 * Holds one outgoing HTTP call's URL, method, headers, optional body, optional resolved IP and
 * timeout in seconds (default 10), with equality and hashing by body bytes.
 */
package com.zaltanor.app.network

data class ApiRequest(
    val url: String,
    val method: String,
    val headers: Map<String, String> = emptyMap(),
    val body: ByteArray? = null,
    val resolvedIP: String? = null,
    val timeoutSec: Int = 10
) {
    // Compare the body by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiRequest) return false
        return url == other.url && method == other.method && headers == other.headers &&
            body.contentEquals(other.body) && resolvedIP == other.resolvedIP && timeoutSec == other.timeoutSec
    }

    override fun hashCode(): Int {
        // Using the body's content hash keeps hashCode consistent with equals.
        return arrayOf(url, method, headers, body?.contentHashCode(), resolvedIP, timeoutSec).contentHashCode()
    }
}
