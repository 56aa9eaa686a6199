/*
 * Sends a DNS TXT query over HTTPS through the injected Go HTTP bridge and returns the outcome as
 * a Result. queryTxt builds the endpoint URL from the provider and encodes the query body with
 * DnsMessageCodec. It runs the bridge call on the IO dispatcher, then checks the status code, an
 * empty body and the parsed records, in that order. Each failure maps to a DnsResolveError.
 */
package com.zaltanor.app.network.dnsResolve

import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.ApiResponse
import com.zaltanor.app.network.go.GoHttpClientBridging
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DohClient @Inject constructor(
    private val bridge: GoHttpClientBridging
) {

    /**
     * 62 characters (26 lower, 26 upper, 10 digits), from which randomSubdomain draws uniformly.
     */
    private val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    /**
     * Generate a random alphanumeric string of specified length for DoH subdomain prepend
     */
    private fun randomSubdomain(length: Int = 10): String {
        // The default length 10 gives a string such as "aZ3kP9qLm2". No dot is inserted before
        // hostName when it is joined on.
        return (1..length)
            .map { charPool[Random.nextInt(0, charPool.size)] }
            .joinToString("")
    }

    /**
     * Queries the TXT records of [domain] over DNS-over-HTTPS at [dnsHost]
     * and returns the first one found.
     */
    suspend fun queryTxt(
        domain: String,
        dnsHost: DnsServerProvider
    ): Result<String> {
        return try {
            // Prepend random subdomain
            val dnsEndpoint = if (dnsHost.isDohWithRandomSubdomain){
                "https://${randomSubdomain()}${dnsHost.hostName}/resolve"
            } else{
                "https://${dnsHost.hostName}/dns-query"
            }

            val request = ApiRequest(
                url = dnsEndpoint,
                method = "POST",
                headers = mapOf(
                    "Content-Type" to "application/dns-message",
                    "Accept" to "application/dns-message"
                ),
                body = DnsMessageCodec.createDnsQuery(domain)
            )

            // Runs the bridge call on the IO dispatcher so it does not hold the caller's
            // dispatcher thread.
            val response: ApiResponse = withContext(Dispatchers.IO) {
                bridge.execute(request)
            }

            // Any status outside 2xx, such as 302 or 404, fails with that code before the body is
            // examined.
            if (response.statusCode !in 200..299) {
                return Result.failure(DnsResolveError.HttpError(response.statusCode))
            }

            if (response.body.isEmpty()) {
                return Result.failure(DnsResolveError.NoData)
            }

            // Only the first parsed TXT string is returned. An empty list becomes NoTxtRecFound.
            DnsMessageCodec.parseDnsResponse(
                data = response.body
            ).firstOrNull()
                ?.let { Result.success(it) }
                ?: Result.failure(DnsResolveError.NoTxtRecFound)

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of falling into the generic
            // Exception branch and being reported as a ParseError.
            throw e
        } catch (e: IOException) {
            Result.failure(DnsResolveError.NetworkError(e))
        } catch (e: Exception) {
            // Any other exception, including one from query encoding or response parsing, becomes
            // a ParseError carrying its message, or "Unknown" when the message is null.
            Result.failure(DnsResolveError.ParseError(e.message ?: "Unknown"))
        }
    }
}
