package com.zaltanor.app.network.go

import com.google.gson.Gson
import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.ApiResponse
import com.zaltanor.app.util.LogUtil
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.yield

/**
 * Adapts [NativeGoHttpClient] to the app-facing [GoHttpClientBridging] interface,
 * translating [ApiRequest]/[ApiResponse] to the native calls. Owns a single long-lived
 * native client handle.
 */
@Singleton
class GoHttpClientBridgeImpl @Inject constructor(
    private val gson: Gson,
    private val logUtil: LogUtil,
    private val nativeClient: NativeGoHttpClient,
) : GoHttpClientBridging {

    /** Lazily-created native client handle; never freed (singleton). */
    @Volatile private var clientHandle: Long = 0L

    /** Whether a config has been applied since the handle was created. */
    @Volatile private var configured: Boolean = false

    /**
     * Serialized with configure(), so concurrent first callers create one handle and the default
     * config cannot overwrite an explicit one.
     */
    @Synchronized
    private fun client(): Long {
        ensureClient()
        // Apply the default config if none was applied yet.
        if (!configured) applyConfig(GoClientConfig())
        return clientHandle
    }

    /**
     * Creates the native handle if needed, without applying a config. Used by
     * [configure], which sets a config right after.
     */
    private fun ensureClient() {
        // Checked on every call, so a missing native library always surfaces as the IOException
        // the interface promises.
        nativeClient.getLoadError()?.let { e ->
            val msg = "[GoHttpClient] native library not loaded: ${e.message}"
            logUtil.setLog(msg)
            throw IOException(msg, e)
        }
        if (clientHandle == 0L) {
            clientHandle = nativeClient.newClient()
            // The handle stays 0 on failure, so the next call tries to create it again.
            if (clientHandle == 0L) {
                logUtil.setLog("[GoHttpClient] newClient returned a null handle")
                throw IOException("[GoHttpClient] newClient returned a null handle")
            }
        }
    }

    /** Marshals [config] to the native Go library. Caller must hold the monitor. */
    private fun applyConfig(config: GoClientConfig) {
        nativeClient.configure(clientHandle, gson.toJson(config))
        configured = true
        // Fragmentation parts/delay are shown as "default" when unset and "-" when fragmentation is off.
        val fp = if (config.tlsFragEnabled) (config.tlsFragParts?.toString() ?: "default") else "-"
        val fd = if (config.tlsFragEnabled) (config.tlsFragDelayMs?.toString() ?: "default") else "-"
        logUtil.setLog("[GoHTTPClient] configure: profile=${config.profile} ech=${if (config.enableEch) 1 else 0} f=${if (config.tlsFragEnabled) 1 else 0} fp=$fp fd=$fd to=${if (config.tcpOobEnabled) 1 else 0}")
    }

    @Synchronized
    override fun configure(config: GoClientConfig) {
        ensureClient()
        applyConfig(config)
    }

    override fun download(url: String, dest: String): Flow<Int> = flow {
        val handle = client()
        val reqHandle = nativeClient.newRequest(url, "GET", null, "", "", 0, 30)
        try {
            val stream = try {
                nativeClient.doStream(handle, reqHandle)
            } catch (e: RuntimeException) {
                throw IOException(e.message ?: "gohttpclient stream failed", e)
            }
            try {
                val status = nativeClient.streamStatus(stream)
                if (status !in 200..299) throw IOException("Unexpected code $status")
                val total = nativeClient.streamContentLength(stream)
                // A known Content-Length is required to report progress.
                if (total <= 0) throw IOException("missing Content-Length")
                File(dest).outputStream().use { out ->
                    while (nativeClient.streamNext(stream)) {
                        // Lets a cancelled collector stop between chunks; on cancellation it
                        // throws CancellationException, which is rethrown below.
                        yield()
                        // Progress counts bytes read from the stream.
                        out.write(nativeClient.streamChunk(stream))
                        val written = nativeClient.streamBytesRead(stream)
                        // Percent of the Content-Length read so far, e.g. 250 of 1000 bytes emits
                        // 25.
                        emit((written * 100 / total).toInt())
                    }
                }
            } catch (e: CancellationException) {
                // This clause must stay above the RuntimeException one: CancellationException is a
                // RuntimeException, so swapping them would turn coroutine cancellation into an
                // IOException.
                throw e // keep cancellation as is, don't map it to IOException
            } catch (e: RuntimeException) {
                throw IOException(e.message ?: "gohttpclient stream read failed", e)
            } finally {
                // Runs on every exit, including a non-2xx status or a missing Content-Length, and
                // before the request is freed by the outer finally.
                nativeClient.freeStream(stream)
            }
        } finally {
            nativeClient.freeRequest(reqHandle)
        }
    }

    override fun execute(req: ApiRequest): ApiResponse {
        val handle = client()

        // Empty headers and a missing resolvedIP are passed as empty strings, never as null.
        val reqHandle = nativeClient.newRequest(
            req.url,
            req.method,
            req.body,
            if (req.headers.isEmpty()) "" else gson.toJson(req.headers),
            req.resolvedIP ?: "",
            req.timeoutSec,
            0,
        )
        // Native failures surface as RuntimeException; normalize to IOException.
        val resp = try {
            nativeClient.doRequest(handle, reqHandle)
        } catch (e: RuntimeException) {
            // Append the engine's dial failure stats, if any, to the error message.
            val engine = nativeClient.dialFailureStats(handle)
            val msg = e.message ?: "gohttpclient request failed"
            throw IOException(if (engine.isNotEmpty()) "$msg $engine" else msg, e)
        } finally {
            nativeClient.freeRequest(reqHandle)
        }
        // Map the status back to a reason phrase and always release the native response.
        try {
            // Status, body and protocol are all read before the finally frees the native response.
            val status = nativeClient.respStatus(resp)
            return ApiResponse(status, httpReasonPhrase(status), nativeClient.respBody(resp), nativeClient.respProto(resp))
        } finally {
            nativeClient.freeResponse(resp)
        }
    }

    /** Best-effort standard reason phrase for a status code. */
    private fun httpReasonPhrase(code: Int): String = when (code) {
        400 -> "Bad Request"
        401 -> "Unauthorized"
        403 -> "Forbidden"
        404 -> "Not Found"
        408 -> "Request Timeout"
        409 -> "Conflict"
        429 -> "Too Many Requests"
        500 -> "Internal Server Error"
        502 -> "Bad Gateway"
        503 -> "Service Unavailable"
        504 -> "Gateway Timeout"
        else -> "HTTP $code"
    }
}
