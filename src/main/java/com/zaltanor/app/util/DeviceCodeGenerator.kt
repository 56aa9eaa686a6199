/*
 * Creates and persists a random device code. generate draws each character independently from 36
 * lowercase letters and digits, with a default length of 10. initDeviceCode saves a new code only
 * when the stored one is empty, so an existing code is kept.
 */
package com.zaltanor.app.util

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

@Singleton
class DeviceCodeGenerator @Inject constructor(
    private val prefsManager: PrefsManager,
    private val random: Random = Random.Default
) {
    companion object {
        private const val DEFAULT_LENGTH = 10
        private val CHAR_POOL: List<Char> = ('a'..'z') + ('0'..'9')
    }

    fun generate(length: Int = DEFAULT_LENGTH): String {
        return buildList {
            repeat(length) {
                add(CHAR_POOL[random.nextInt(CHAR_POOL.size)])
            }
        }.joinToString("")
    }

    @Synchronized
    fun initDeviceCode() {
        val storedCode = prefsManager.getString("device_code")
        if (storedCode.isEmpty()) {
            val newCode = generate()
            prefsManager.setString("device_code", newCode)
        }
    }
}
