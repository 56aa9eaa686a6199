package com.zaltanor.app.network.dnsResolve

enum class DnsHost2(
    private val host: String,
    override val port: Int = 443
) : DnsServerProvider {
    YA_H1("77.88.8.8"),
    YA_H2("common.dot.dns.yandex.net"),
    /**
     * Port 853 makes isDot true; entries without a port keep 443.
     */
    YA_T1("77.88.8.8",853),
    YA_T2("common.dot.dns.yandex.net",853),
    Nxt_H1("dns.nextdns.io"),
    Nxt_T1("dns.nextdns.io",853);

    /** DnsSettings.resolverHost, when set, stands for every entry's host (DoT keeps its own port). */
    override val hostName: String
        get() = DnsSettings.resolverHost?.let { if (isDot) it.substringBefore(':') else it } ?: host

    /**
     * Unlike DnsHost, the raw-DoH entries here take "/resolve" and the rest take "/dns-query".
     */
    override val urlPath: String
        get() = if (this.isRawDoh) {"/resolve"}else {"/dns-query"}
    override val isRawDoh: Boolean
        get() = this in arrayOf(YA_H1,YA_H2, Nxt_H1)


    companion object {
        val allCases: List<DnsHost2>
            get() = entries
    }
}
