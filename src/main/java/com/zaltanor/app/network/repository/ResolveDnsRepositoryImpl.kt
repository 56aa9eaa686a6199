package com.zaltanor.app.network.repository

import com.zaltanor.app.network.dnsResolve.DomainResolver
import com.zaltanor.app.util.ApiDomainProvider
import com.zaltanor.app.util.DeviceCodeGenerator
import javax.inject.Inject

/**
 * Starts [DomainResolver] with the TXT password of ApiDomainProvider. The device code names
 * the TXT query, so it is made first if the app has not made it yet.
 */
class ResolveDnsRepositoryImpl @Inject constructor(
    private val domainResolver: DomainResolver,
    private val deviceCodeGenerator: DeviceCodeGenerator,
) : ResolveDnsRepository {

    override suspend fun resolveApiDomain(email: String) {
        deviceCodeGenerator.initDeviceCode()
        domainResolver.resolveDomain(email, ApiDomainProvider.dnsPassword()) {}
    }
}
