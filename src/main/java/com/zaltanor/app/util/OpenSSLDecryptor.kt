package com.zaltanor.app.util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts text in the format of `openssl enc -aes-256-cbc -md md5 -a`: base64 of "Salted__", an
 * 8-byte salt and the AES-256-CBC ciphertext (PKCS#7 padding). Key and IV come from the password
 * and salt by OpenSSL's EVP_BytesToKey with MD5 and one round.
 */
object OpenSSLDecryptor {
    private val SALTED = "Salted__".toByteArray(Charsets.US_ASCII)
    private const val KEY_SIZE = 32
    private const val IV_SIZE = 16

    fun decrypt(encrypted: String, password: String): String {
        val data = Base64.decode(encrypted, Base64.DEFAULT)
        require(data.size > 16 && data.copyOfRange(0, 8).contentEquals(SALTED)) { "Not an OpenSSL salted payload" }
        val salt = data.copyOfRange(8, 16)
        val keyAndIv = bytesToKey(password.toByteArray(Charsets.UTF_8), salt)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(keyAndIv.copyOfRange(0, KEY_SIZE), "AES"),
            IvParameterSpec(keyAndIv.copyOfRange(KEY_SIZE, KEY_SIZE + IV_SIZE)),
        )
        return String(cipher.doFinal(data, 16, data.size - 16), Charsets.UTF_8)
    }

    // EVP_BytesToKey: D1 = MD5(password + salt), Dn = MD5(Dn-1 + password + salt), until key + IV.
    private fun bytesToKey(password: ByteArray, salt: ByteArray): ByteArray {
        val md5 = MessageDigest.getInstance("MD5")
        var out = ByteArray(0)
        var block = ByteArray(0)
        while (out.size < KEY_SIZE + IV_SIZE) {
            md5.update(block)
            md5.update(password)
            md5.update(salt)
            block = md5.digest()
            out += block
        }
        return out
    }
}
