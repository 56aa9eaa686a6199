package io.github.alrerel.igniter

import android.util.Log

/**
 * Logcat helper of the proxy-core side.
 */
object LogHelper {
    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}
