/*
 * Declares the native HTTP client as an interface over opaque Long handles for clients, requests,
 * responses and streams. The handles come from newClient, newRequest, doRequest and doStream.
 * Requests, responses and streams have matching free methods, and the stream readers take the
 * handle that doStream returns.
 */
package com.zaltanor.app.network.go

// Seam over the generated native binding.
interface NativeGoHttpClient {
    fun newClient(): Long
    fun configure(client: Long, optsJson: String)
    fun newRequest(
        url: String,
        method: String,
        body: ByteArray?,
        headersJson: String,
        resolvedIP: String,
        timeoutSec: Int,
        idleTimeoutSec: Int,
    ): Long
    fun doRequest(client: Long, req: Long): Long
    fun doStream(client: Long, req: Long): Long
    fun respStatus(resp: Long): Int
    fun respProto(resp: Long): String
    fun respBody(resp: Long): ByteArray
    fun freeRequest(req: Long)
    fun freeResponse(resp: Long)
    fun streamStatus(stream: Long): Int
    fun streamChunk(stream: Long): ByteArray
    fun streamNext(stream: Long): Boolean
    fun streamContentLength(stream: Long): Long
    fun streamBytesRead(stream: Long): Long
    fun freeStream(stream: Long)
    // Dial-failure statistics for [client].
    fun dialFailureStats(client: Long): String
    // Error from loading the native library, or null.
    fun getLoadError(): Throwable?
}
