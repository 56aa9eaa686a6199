/*
 * Runs a suspending block again after it throws, up to a fixed number of attempts, and rethrows
 * the last exception once every attempt fails. One helper waits a fixed delay between attempts and
 * logs through android.util.Log; the other grows the delay after each wait and logs through
 * LogUtil.
 */
package com.zaltanor.app.util

import android.util.Log

import com.zaltanor.app.network.model.exceptions.CommonException

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun <T> executeWithRetry(retries: Int = 3,
                                 delayMillis: Long = 5000,
                                 block: suspend () -> T): T {
    var lastException: Throwable? = null
    var attempt = 0
    // If retries is zero or less, the loop never runs and CommonException is thrown.
    while (attempt < retries) {
        try {
            return block()
        } catch (e: Exception) {
            lastException = e
            Log.e("Retry", "Attempt #${attempt + 1} failed")
            // No wait follows the final attempt, so three attempts with the defaults sleep twice,
            // for 10 seconds in all.
            if (attempt < retries - 1) {
                if (coroutineContext.isActive) {
                    delay(delayMillis)
                } else {
                    throw CancellationException("Coroutine cancelled during retry")
                }
            }
        }
        attempt++
    }

    throw lastException ?: CommonException("Unknown error after $retries retries")
}

suspend fun <T> executeWithRetryExpDelay(
    times: Int = 5,
    initialDelayMs: Long = 1_000,
    maxDelayMs: Long = 60_000,
    factor: Double = 2.0,
    logUtil: LogUtil,
    block: suspend () -> T
): T {
    var currentDelay = initialDelayMs
    var lastException: Throwable? = null

    // With the defaults, the waits after attempts one to four are 1, 2, 4 and 8 seconds.
    for (attempt in 0 until times) {
        try {
            return block()
        } catch (e: Exception) {
            lastException = e
            logUtil.setLog("Attempt #${attempt + 1}/$times failed. Retrying in ${currentDelay / 1000}s. Error: ${e.message}")

            if (attempt < times - 1) {
                if (coroutineContext.isActive) {
                    delay(currentDelay)
                    // Multiplying by factor and capping at maxDelayMs keeps later waits from going
                    // over the cap: 40 s becomes 80 s, which is held at 60 s.
                    currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMs)
                } else {
                    throw CancellationException("Coroutine cancelled during retry")
                }
            }
        }
    }

    throw lastException ?: IllegalStateException("Retry failed but no exception was caught.")
}
