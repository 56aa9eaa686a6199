/*
 * Sends requests through a GoHttpClientBridging bridge, pinning the cached resolved IP when the
 * request host matches the cached domain. execute logs masked request and response lines with
 * elapsed time and body size, and logs then rethrows any IOException. download logs the URL and
 * returns the bridge's Flow.
 */
package com.zaltanor.app.network.go

import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.ApiResponse
import com.zaltanor.app.network.HttpTransport
import com.zaltanor.app.util.DomainMasker
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import java.io.IOException
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GoHttpClientTransport @Inject constructor(
    private val bridge: GoHttpClientBridging,
    private val logUtil: LogUtil,
    private val domainMasker: DomainMasker,
    private val prefsManager: PrefsManager,
) : HttpTransport {

    private fun mask(s: String) = domainMasker.mask(s)

    // Attach the cached resolved IP, but only when the request host matches the cached domain.
    private fun withPinnedIp(req: ApiRequest): ApiRequest {
        if (req.resolvedIP != null) return req
        val (domain, ip) = prefsManager.getResolvedDomainAndIp()
        ip ?: return req
        // A URL that fails to parse or has no host leaves the request unpinned.
        val host = runCatching { URI(req.url).host }.getOrNull() ?: return req
        // The host is compared without regard to case, and pinning returns a copy instead of
        // changing the caller's request.
        return if (host.equals(domain, ignoreCase = true)) req.copy(resolvedIP = ip) else req
    }

    override fun execute(req: ApiRequest): ApiResponse {
        val pinned = withPinnedIp(req)
        logUtil.setLog(mask("--> ${req.method} ${req.url}"))
        // Only the bridge call is timed, so the IP lookup and the request log line are not counted
        // in the elapsed time.
        val start = System.currentTimeMillis()
        val resp = try {
            bridge.execute(pinned)
        } catch (e: IOException) {
            logUtil.setLog(mask("[GoHttpClient] request failed: ${e.message}, url: ${req.url}"))
            // Rethrown after logging, so the caller sees the failure and no response line is
            // logged.
            throw e
        }
        val elapsed = System.currentTimeMillis() - start
        logUtil.setLog(mask("<-- ${resp.statusCode} ${req.url} (${elapsed}ms, ${resp.body.size}-byte body)"))
        return resp
    }

    override suspend fun download(url: String, dest: String): Flow<Int> {
        logUtil.setLog(mask("download --> $url"))
        return bridge.download(url, dest)
    }
}
