package com.zaltanor.app.network.dnsResolve

import java.util.Properties

/**
 * The resolver setting `dohHost` of api-settings.properties (the resource ApiDomainProvider reads;
 * the system property "api.dohHost" overrides it the same way): a host[:port] that, when set,
 * replaces the host of every DnsHost and DnsHost2 entry.
 */
object DnsSettings {
    private val settings: Properties by lazy {
        Properties().apply {
            DnsSettings::class.java.classLoader?.getResourceAsStream("api-settings.properties")?.use { load(it) }
        }
    }

    val resolverHost: String?
        get() = (System.getProperty("api.dohHost") ?: settings.getProperty("dohHost"))?.takeIf { it.isNotBlank() }
}
