package com.zaltanor.app.util

import java.util.Properties

/**
 * API domains, the DNS secrets and the Firebase options. The values come from the settings
 * resource api-settings.properties on the class path; a system property "api.<key>" overrides the
 * key of the same name. Each value is read when it is asked for, so an override applies at once.
 */
object ApiDomainProvider {

    private const val SETTINGS = "api-settings.properties"

    private val settings: Properties by lazy {
        Properties().apply {
            ApiDomainProvider::class.java.classLoader?.getResourceAsStream(SETTINGS)?.use { load(it) }
        }
    }

    /**
     * An absent key gives an empty string.
     */
    private fun value(key: String): String =
        System.getProperty("api.$key") ?: settings.getProperty(key, "")

    val baseDomain: String
        get() = value("baseDomain")

    val domainSuffix: String
        get() = value("domainSuffix")

    fun defaultDomain(): String = value("defaultDomain")

    fun getDefaultDomain(): String = defaultDomain()

    fun permanentDomain(): String = value("permanentDomain")

    fun secret(): String = value("secret")

    /**
     * Password of the API domain carried in the DNS TXT record.
     */
    fun dnsPassword(): String = value("dnsPassword")

    /**
     * True for an email of the comma list "specialEmails", compared without case. The list is
     * empty unless set.
     */
    fun isSpecialEmail(email: String): Boolean =
        value("specialEmails").split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .any { it.equals(email.trim(), ignoreCase = true) }

    fun apiKey(): String = value("apiKey")

    fun applicationId(): String = value("applicationId")

    fun projectId(): String = value("projectId")

    fun databaseUrl(): String = value("databaseUrl")
}
