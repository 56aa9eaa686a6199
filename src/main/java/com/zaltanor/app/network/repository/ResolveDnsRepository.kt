package com.zaltanor.app.network.repository

interface ResolveDnsRepository {

    /**
     * Resolves the API domain for [email] through the DNS TXT record and returns once it is known
     * (or the previous one is kept), so callers can send API requests right after.
     */
    suspend fun resolveApiDomain(email: String)
}
