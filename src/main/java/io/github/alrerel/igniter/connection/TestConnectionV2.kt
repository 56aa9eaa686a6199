/*
 * Polls a URL with HTTP GET until it answers with a 2xx status, then reports 1 through
 * updateState. startConnectionCheck launches a background coroutine that retries after each
 * failure. onDestroy cancels that job. Request errors are logged through logUtil rather than
 * thrown.
 */
package io.github.alrerel.igniter.connection

import com.zaltanor.app.util.LogUtil
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestConnectionV2(
    private val logUtil: LogUtil,
    private val updateState: (Int) -> Unit,
) {
    private var checkJob: Job? = null

    private val requestTimeout = 10L
    private val retryDelay = 500L

    /**
     * Returns true only for status 200..299. Any exception while opening or reading is logged and
     * turned into false.
     */
    private fun makeRequest(url: String): Boolean {
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            // requestTimeout is in seconds: 10 becomes 10000 ms, applied to both connect and read.
            conn.connectTimeout = (requestTimeout * 1000).toInt()
            conn.readTimeout = (requestTimeout * 1000).toInt()
            try {
                val response = conn.responseCode
                return response in 200..299
            } catch (e: Exception) {
                logUtil.setLog("TestConnection: request to $url failed: ${e.javaClass.simpleName}: ${e.message}")
            } finally {
                // Runs whether reading the status succeeded or threw.
                conn.disconnect()
            }
            return false
        } catch (e: Exception) {
            logUtil.setLog("TestConnection: request to $url failed: ${e.javaClass.simpleName}: ${e.message}")
            return false
        }
    }

    fun onDestroy() {
        checkJob?.cancel()
        checkJob = null
    }

    fun startConnectionCheck(checkUrl: String) {
        checkJob = CoroutineScope(Dispatchers.Default).launch(CoroutineExceptionHandler { _, throwable ->
            print(throwable)
        }) {
            logUtil.setLog("Starting Shadow connection check")

            // There is no attempt limit. The loop ends only on success or cancellation, which
            // delay observes. Example: three failed attempts log three lines and wait 1.5 s plus
            // request time before updateState(1).
            while (!makeRequest(checkUrl)) {
                logUtil.setLog("Connection request failed, waiting 0.5 seconds and repeat")
                delay(retryDelay)
            }
            logUtil.setLog("Connection is checked, updating status CONNECTED")
            // 1 = connected
            updateState(1)
        }
    }
}
