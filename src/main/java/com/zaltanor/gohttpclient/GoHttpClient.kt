package com.zaltanor.gohttpclient

import android.util.Log

/**
 * Low-level JNI bindings to the gohttpclient native library (libgohttpclient.so).
 * Clients, requests, responses and streams are passed around as opaque handles.
 */
object GoHttpClient {
    /**
     * Non-null if [System.loadLibrary] failed in the init block (e.g. phone has no
     * matching ABI, or the native lib is corrupt). Callers must check this before
     * using any native method — otherwise they'd get UnsatisfiedLinkError.
     */
    @Volatile
    var loadError: Throwable? = null
        /**
         * Only the init block assigns this, so after the object is first accessed it never
         * changes.
         */
        private set

    init {
        try {
            System.loadLibrary("gohttpclient")
        } catch (t: UnsatisfiedLinkError) {
            // Only UnsatisfiedLinkError is caught, so loading the object itself never fails for a
            // missing library; any other error from loadLibrary still propagates.
            loadError = t
            Log.e("GoHttpClient", "Native library not loaded: ${t.message}")
        }
    }

    // --- Client lifecycle ---
    external fun newClient(): Long
    /**
     * Handles are opaque Longs. Each handle from newClient, newRequest, doStream or a response
     * must be released with its matching free call.
     */
    external fun freeClient(client: Long)
    external fun configure(client: Long, optsJson: String)
    external fun shutdown(client: Long)

    // --- Diagnostics ---
    /** JSON snapshot of the client's dial-failure statistics. */
    external fun dialFailureStats(client: Long): String

    // --- Request (opaque handle, full-response path) ---
    external fun newRequest(
        url: String,
        method: String,
        body: ByteArray?,
        headersJson: String,
        resolvedIP: String,
        timeoutSec: Int,
        idleTimeoutSec: Int,
    ): Long

    external fun freeRequest(req: Long)

    external fun doRequest(client: Long, req: Long): Long

    // --- Response (opaque handle) ---
    external fun freeResponse(resp: Long)
    external fun respStatus(resp: Long): Int
    external fun respProto(resp: Long): String
    external fun respBody(resp: Long): ByteArray
    external fun respHeader(resp: Long, key: String): String

    // --- Streaming (opaque handle) ---
    /**
     * Starts a streaming request. The returned handle is released with [freeStream].
     */
    external fun doStream(client: Long, req: Long): Long

    /**
     * Advances the stream to its next chunk of body bytes.
     * @return whether a chunk is available through [streamChunk].
     */
    external fun streamNext(stream: Long): Boolean

    /** Returns the bytes from the most recent [streamNext] call. */
    external fun streamChunk(stream: Long): ByteArray

    external fun streamStatus(stream: Long): Int
    external fun streamProto(stream: Long): String
    external fun streamHeader(stream: Long, key: String): String
    external fun streamContentLength(stream: Long): Long
    external fun streamBytesRead(stream: Long): Long
    external fun freeStream(stream: Long)
}
