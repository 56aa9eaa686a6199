package com.zaltanor.app.network.dnsResolve

/**
 * NoTxtRecFound separates a well-formed reply without TXT answers from NoData.
 */
sealed class DnsResolveError(message: String) : Exception(message) {
    data object InvalidUrl : DnsResolveError("Invalid URL")
    data class NetworkError(override val cause: Throwable) : DnsResolveError("Network request failed: ${cause.message}")
    data class HttpError(val code: Int) : DnsResolveError("HTTP Error: $code")
    data object NoData : DnsResolveError("No data in response")
    data class ParseError(val reason: String) : DnsResolveError("Failed to parse response: $reason")
    data object NoTxtRecFound : DnsResolveError("Valid DNS response, but no TXT record was found")
}
