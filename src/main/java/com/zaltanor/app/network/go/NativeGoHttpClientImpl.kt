/*
 * Implements NativeGoHttpClient by forwarding each call with unchanged arguments to the static
 * members of the GoHttpClient binding. It adds no checks, no error handling and no handle tracking
 * of its own, so the rules for creating and freeing handles are those of the binding. Its empty
 * @Inject constructor needs no dependencies.
 */
package com.zaltanor.app.network.go

import com.zaltanor.gohttpclient.GoHttpClient
import javax.inject.Inject

class NativeGoHttpClientImpl @Inject constructor() : NativeGoHttpClient {
    override fun newClient(): Long = GoHttpClient.newClient()
    override fun configure(client: Long, optsJson: String) = GoHttpClient.configure(client, optsJson)
    override fun newRequest(
        url: String,
        method: String,
        body: ByteArray?,
        headersJson: String,
        resolvedIP: String,
        timeoutSec: Int,
        idleTimeoutSec: Int,
    ): Long = GoHttpClient.newRequest(url, method, body, headersJson, resolvedIP, timeoutSec, idleTimeoutSec)
    override fun doRequest(client: Long, req: Long): Long = GoHttpClient.doRequest(client, req)
    override fun doStream(client: Long, req: Long): Long = GoHttpClient.doStream(client, req)
    override fun respStatus(resp: Long): Int = GoHttpClient.respStatus(resp)
    override fun respProto(resp: Long): String = GoHttpClient.respProto(resp)
    override fun respBody(resp: Long): ByteArray = GoHttpClient.respBody(resp)
    override fun freeRequest(req: Long) = GoHttpClient.freeRequest(req)
    override fun freeResponse(resp: Long) = GoHttpClient.freeResponse(resp)
    override fun streamStatus(stream: Long): Int = GoHttpClient.streamStatus(stream)
    override fun streamChunk(stream: Long): ByteArray = GoHttpClient.streamChunk(stream)
    override fun streamNext(stream: Long): Boolean = GoHttpClient.streamNext(stream)
    override fun streamContentLength(stream: Long): Long = GoHttpClient.streamContentLength(stream)
    override fun streamBytesRead(stream: Long): Long = GoHttpClient.streamBytesRead(stream)
    override fun freeStream(stream: Long) = GoHttpClient.freeStream(stream)
    override fun dialFailureStats(client: Long): String = GoHttpClient.dialFailureStats(client)
    /**
     * Reads the binding's loadError property rather than calling a method.
     */
    override fun getLoadError(): Throwable? = GoHttpClient.loadError
}
