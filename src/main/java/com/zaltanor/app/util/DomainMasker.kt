/*
 * Hides the resolved server domain and known DNS host names inside a string. mask first replaces
 * the domain, read from preferences without its port, with its first five characters plus five
 * asterisks. maskDns then looks for the first host name from the combined provider list in the
 * result. Because its prefix length is zero, that host name becomes asterisks only.
 */
package com.zaltanor.app.util

import com.zaltanor.app.network.dnsResolve.DnsHost
import com.zaltanor.app.network.dnsResolve.DnsHost2
import com.zaltanor.app.network.dnsResolve.DnsServerProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DomainMasker @Inject constructor(
    private val prefsManager: PrefsManager
) {

    companion object {
        private const val DNS_PREFIX_LENGTH = 0
        private const val DOMAIN_PREFIX_LENGTH = 5
        private const val MASK_SUFFIX = "*****"
    }

    private fun maskDns(value: String): String {
        // находим первый DNS, который содержится в строке
        val found = allDnsProviders.firstOrNull { dns ->
            value.contains(dns.hostName)
        }

        if (found != null) {
            // With a prefix length of 0, any matched host name turns into "*****". Only the first
            // provider in list order that appears in the string is replaced.
            val masked = maskString(found.hostName, DNS_PREFIX_LENGTH)
            return value.replace(found.hostName, masked, ignoreCase = true)
        }

        return value
    }

    // галавный метод маскирования домена + dns-сервера
    fun mask(value: String = ""): String {
        val domain = prefsManager.getResolvedDomainWithoutPort()
        val maskedDomain = maskString(domain, DOMAIN_PREFIX_LENGTH)
        val withMaskedDomain =
            if (value.isNotEmpty())
                value.replace(domain, maskedDomain, ignoreCase = true)
            else maskedDomain
        // сначала маскируем домен, затем DNS
        return maskDns(withMaskedDomain)
    }

    private fun maskString(input: String, prefixLength: Int): String {
        val prefix = input.take(prefixLength)
        return "$prefix$MASK_SUFFIX"
    }

    // Список всех DNS-провайдеров
    private val allDnsProviders: List<DnsServerProvider> = DnsHost.allCases + DnsHost2.allCases
}
