package com.zaltanor.app.network.dnsResolve

interface DnsServerProvider {
    val hostName: String
    /**
     * name and ordinal match enum members, so enum implementers get them for free.
     */
    val name: String
    val ordinal: Int
    val port: Int get() = 443
    val urlPath: String
    val isDohWithRandomSubdomain: Boolean get() = false
    val isRawDoh: Boolean
    /**
     * DoT is inferred solely from port 853.
     */
    val isDot: Boolean
        get() = port == 853
    val sslVerificationHost: String? get() = null
}
