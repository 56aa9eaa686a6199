package com.zaltanor.app.network.go

import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.ApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * Drives the native Go HTTP client.
 *
 * Transport failures (and a missing native library) are thrown as [java.io.IOException].
 */
interface GoHttpClientBridging {
    /** Applies client settings (profile, ECH, fragmentation) to the live client. */
    fun configure(config: GoClientConfig)

    /** Executes [req] synchronously and returns the response descriptor. */
    fun execute(req: ApiRequest): ApiResponse

    /**
     * Streams a GET of [url] to [dest], emitting integer progress in percent. Uses the
     * same native client as [execute].
     * Throws IOException on non-2xx / transport / native error.
     */
    fun download(url: String, dest: String): Flow<Int>
}
