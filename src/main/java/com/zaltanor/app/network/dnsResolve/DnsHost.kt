package com.zaltanor.app.network.dnsResolve

/**
 * Entries with a hostName starting with a dot are exactly the isDohWithRandomSubdomain ones. port
 * is not overridden, so it stays 443 even when hostName carries ":179" or ":8443".
 */
enum class DnsHost(private val host: String) : DnsServerProvider {
    DNS_GOOGLE("dns.google"),
    DNS_GOOGLE1("8.8.8.8"),
    DNS_GOOGLE2("8.8.4.4"),
    DNS_149("149.112.112.11"),
    DNS_9("9.9.9.11"),
    DNS_11("dns11.quad9.net"),
    DNS_KMNT_179(".doh-relay.example:179"),
    DNS_KMNT_443(".doh-relay.example"),
    DNS_KMNT_8443(".doh-relay.example:8443");

    /** DnsSettings.resolverHost, when set, stands for every entry's host. */
    override val hostName: String
        get() = DnsSettings.resolverHost ?: host

    /**
     * Only the three entries on the next line use "/resolve"; every other host uses "/dns-query".
     */
    override val urlPath: String
        get() = when (this) {
            DNS_GOOGLE,DNS_GOOGLE1,DNS_GOOGLE2-> "/resolve"
            else -> "/dns-query"
        }

    override val isDohWithRandomSubdomain: Boolean
        get() = DnsSettings.resolverHost == null && this in arrayOf(DNS_KMNT_179,DNS_KMNT_443,DNS_KMNT_8443)

    override val isRawDoh: Boolean
        get() = this in arrayOf(DNS_KMNT_179,DNS_KMNT_443,DNS_KMNT_8443, DNS_149,DNS_9,DNS_11)

    companion object {
        val allCases: List<DnsHost>
            get() = entries
    }
}
