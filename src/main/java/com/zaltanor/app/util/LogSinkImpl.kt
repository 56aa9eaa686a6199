/*
 * Adapts Sink calls to LogUtil, prefixing each message with a level tag; levels outside 0 to 2
 * become "[?]".
 */
package com.zaltanor.app.util

import io.nekohasekai.logging.Sink

class LogSinkImpl(private val logUtil: LogUtil) : Sink {
    override fun log(level: Int, tag: String, message: String) {
        val levelStr = when (level) {
            0 -> "[D]"
            1 -> "[I]"
            2 -> "[E]"
            else -> "[?]"
        }
        logUtil.setLog("$levelStr $tag: $message")
    }
}
