/*
 * Builds a subdomain by adding a short hash tag to the stored device code. The tag comes from
 * SHA-256 over the device code, the secret and "android", and is written as base-36 characters.
 */
package com.zaltanor.app.util

import java.security.MessageDigest

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SubdomainCreator @Inject constructor(
    private val prefsManager: PrefsManager
) {

    private fun computeTag(secret: String, deviceCode: String, tagLength: Int = 8): String {
        val payload = deviceCode + secret + "android"
        val digest = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray())
        return encodeBase36(digest, tagLength)
    }

    private fun encodeBase36(bytes: ByteArray, length: Int): String {
        val chars = StringBuilder()
        // SHA-256 gives 32 bytes, so a tag is never longer than 32 characters.
        for (i in 0 until minOf(length, bytes.size)) {
            // Each byte is read as unsigned and mapped to one character; for example, byte 200
            // gives 200 % 36 = 20, which is 'u'.
            val index = (bytes[i].toInt() and 0xFF) % 36
            chars.append("abcdefghijklmnopqrstuvwxyz0123456789"[index])
        }
        return chars.toString()
    }

    fun getCurrentSubdomain(): String {
        val deviceCode = prefsManager.getString("device_code")
        return getSubdomain(ApiDomainProvider.secret(), deviceCode)
    }

    fun getSubdomain(secret: String, deviceCode: String): String {
      // With the default length of 8, the result is the device code followed by exactly 8
      // characters.
      return deviceCode + computeTag(secret, deviceCode)
    }
}
