/*
 * Sends a POST with equal connect and read timeouts, then returns "ok" once any response code
 * arrives, or else the simple class name of the exception that was thrown.
 */
package com.zaltanor.app.network.diagnostics

import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

class HttpURLConnectionProbe @Inject constructor() : RawConnectionProbe {
    override fun probe(url: String, timeoutMs: Int): String = try {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = timeoutMs
            readTimeout = timeoutMs
        }
        try {
            // Any status counts, including 4xx or 5xx; only a thrown exception is reported.
            connection.responseCode
            "ok"
        } catch (e: Exception) {
            e::class.java.simpleName
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        e::class.java.simpleName
    }
}
