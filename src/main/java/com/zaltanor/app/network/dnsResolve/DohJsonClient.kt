/*
 * Fetches a domain's TXT record over DNS-over-HTTPS in JSON form, sending the request through the
 * Go HTTP bridge on the IO dispatcher. queryTxt builds the query URL, checks the HTTP status,
 * decodes the answer list and passes the first answer's data to assembleTxtData. Errors come back
 * as DnsResolveError inside Result rather than being thrown, except CancellationException, which
 * is rethrown.
 */
package com.zaltanor.app.network.dnsResolve

import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.go.GoHttpClientBridging
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DohJsonClient @Inject constructor(
    private val bridge: GoHttpClientBridging
) {


    /**
     * ignoreUnknownKeys lets decoding skip response fields that DnsResponse and DnsAnswer do not
     * declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Serializable
    private data class DnsResponse(
        @SerialName("Answer")
        val answer: List<DnsAnswer>? = null
    )

    @Serializable
    private data class DnsAnswer(
        val data: String
    )

    // Joins the quoted chunks of a TXT record into one string; unquoted data is returned as is.
    private fun assembleTxtData(data: String): String {
        if (!data.startsWith("\"")) {
            return data
        }


        val result = StringBuilder()
        var i = 0
        val len = data.length

        while (i < len) {
            // Characters outside quotes, such as the spaces between chunks, are skipped, so
            // "\"ab\" \"cd\"" yields abcd.
            if (data[i] == '"') {
                i++
                val end = data.indexOf('"', i)
                // An unclosed quote keeps everything after it rather than dropping the chunk.
                if (end == -1) {
                    result.append(data.substring(i))
                    break
                }
                result.append(data.substring(i, end))
                i = end + 1
            } else {
                i++
            }
        }

        return result.toString()
    }

    suspend fun queryTxt(domain: String, dnsHost: DnsServerProvider): Result<String> {
        try {
            // Trimming slashes means "/resolve/" and "resolve" both produce exactly one slash
            // after the host.
            val path = dnsHost.urlPath.trim('/')
            // Encoding stops characters such as & or spaces in the domain from breaking the query
            // string.
            val encodedDomain = URLEncoder.encode(domain, "UTF-8")
            val fullUrl = "https://${dnsHost.hostName}/$path?name=$encodedDomain&type=TXT"

            // Only DNS_GOOGLE gets the application/dns-json Accept header; every other provider is
            // sent no headers.
            val headers = if (dnsHost == DnsHost.DNS_GOOGLE) {
                mapOf("Accept" to "application/dns-json")
            } else {
                emptyMap()
            }
            val apiRequest = ApiRequest(
                url = fullUrl,
                method = "GET",
                headers = headers
            )

            // --- THE BRIDGE CALL ---
            val response = withContext(Dispatchers.IO) {
                bridge.execute(apiRequest)
            }

            // Process the Go Response object directly
            if (response.statusCode !in 200..299) {
                return Result.failure(DnsResolveError.HttpError(response.statusCode))
            }

            val rawString = String(response.body, Charsets.UTF_8)
            // An empty body is reported as NoData before decoding, instead of surfacing as a
            // ParseError.
            if (rawString.isEmpty()) return Result.failure(DnsResolveError.NoData)

            val dnsResponse = json.decodeFromString<DnsResponse>(rawString)
            // Only the first answer is used; a missing Answer list gives null, which ends as
            // NoTxtRecFound.
            val assembledPayload = dnsResponse.answer?.firstOrNull()?.data?.let { assembleTxtData(it) }

            return if (!assembledPayload.isNullOrBlank()) {
                Result.success(assembledPayload)
            } else {
                Result.failure(DnsResolveError.NoTxtRecFound)
            }

        } catch (e: IOException) {
            return Result.failure(DnsResolveError.NetworkError(e))
        } catch (e: CancellationException) {
            // Re-throw cancellation signals so coroutines can shut down
            throw e
        } catch (e: Exception) {
            // Any other exception, including JSON decoding failures, becomes ParseError with its
            // message or "Unknown".
            return Result.failure(DnsResolveError.ParseError(e.message ?: "Unknown"))
        }
    }
}
