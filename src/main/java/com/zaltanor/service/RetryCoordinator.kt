package com.zaltanor.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Owns worker-death auto-retry decisions with user-intent gating and
 * capped backoff.
 *
 * 1. `start()` registers a BroadcastReceiver for the `ACTION_WORKER_DIED`
 *    broadcast, which carries the reason in the `failure_reason` extra.
 * 2. `onWorkerDied(reason)`:
 *    - If `prefsManager.userWantsVpn == false` → log + no-op.
 *    - If `attemptCount >= MAX_ATTEMPTS` → log "give up" + flip
 *      `userWantsVpn=false`.
 *    - Otherwise schedule an AlarmManager to fire
 *      `VpnDispatcherService` with `ACTION_ESTABLISH` after the backoff window.
 * 3. `resetAttemptCount()` clears the counter and any pending retry.
 * 4. `cancel()` drops any scheduled retry and clears the counter.
 *
 * Backoff schedule:
 * - attempt 0: 1 s
 * - attempt 1: 5 s
 * - attempt 2: 30 s
 * - attempt 3: 60 s
 * - attempt 4: give up
 */
@Singleton
class RetryCoordinator @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefsManager: PrefsManager,
    private val logUtil: LogUtil,
) {

    /**
     * Read and written from the broadcast receiver and from callers on other threads.
     */
    @Volatile
    private var attemptCount: Int = 0
    private val started = AtomicBoolean(false)

    /**
     * One lazily built instance, so the alarm that is set and the alarm that is cancelled always
     * match.
     */
    private val retryPendingIntent: PendingIntent by lazy {
        Intent(context, VpnDispatcherService::class.java).apply {
            // Fixed action plus fixed request code and FLAG_UPDATE_CURRENT give a single retry
            // slot rather than one per death.
            action = "com.zaltanor.app.standalone.ACTION_ESTABLISH"
        }.let { intent ->
            PendingIntent.getService(
                context,
                RETRY_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Ignores any other action that reaches the receiver.
            if (intent.action != "com.zaltanor.app.standalone.ACTION_WORKER_DIED") return
            val reason = intent.getStringExtra("failure_reason")
            onWorkerDied(reason)
        }
    }

    /**
     * Registers the broadcast receiver once; a failed registration
     * allows a later call to try again.
     */
    fun start() {
        // Only the caller that flips false to true registers; others return at once.
        if (!started.compareAndSet(false, true)) return
        val filter = IntentFilter("com.zaltanor.app.standalone.ACTION_WORKER_DIED")
        try {
            // WORKER_DIED is an internal broadcast, so the receiver is not exported.
            ContextCompat.registerReceiver(
                context,
                receiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            logUtil.setLog("RetryCoordinator: receiver registered")
        } catch (e: RuntimeException) {
            // Reset the started flag so the next call retries rather than
            // silently no-op.
            started.set(false)
            logUtil.setLog(
                "RetryCoordinator: registerReceiver failed " +
                    "(${e.javaClass.simpleName}: ${e.message}) — will retry on next invoke",
            )
        }
    }

    /** Cancels any pending retry; safe to call any number of times. */
    fun cancel() {
        cancelPendingAlarm()
        // Same effect as resetAttemptCount(); only the log text differs.
        attemptCount = 0
        logUtil.setLog("RetryCoordinator: pending retry cancelled (user disconnect)")
    }

    /** Reset the counter and drop any pending retry. */
    fun resetAttemptCount() {
        cancelPendingAlarm()
        attemptCount = 0
        logUtil.setLog("RetryCoordinator: attempt counter reset")
    }

    internal fun onWorkerDied(reason: String?) {
        // Gate: user must still want VPN.
        if (!prefsManager.getUserWantsVpn()) {
            logUtil.setLog(
                "RetryCoordinator: WORKER_DIED ignored — user-intent=off " +
                    "(reason=$reason)",
            )
            return
        }
        // With MAX_ATTEMPTS 4, deaths one to four schedule retries after 1, 5, 30 and 60 s; the
        // fifth gives up.
        if (attemptCount >= MAX_ATTEMPTS) {
            logUtil.setLog(
                "RetryCoordinator: max attempts reached " +
                    "($attemptCount >= $MAX_ATTEMPTS) — giving up, " +
                    "flipping userWantsVpn=false (reason=$reason)",
            )
            // The counter is left at its maximum, and later deaths stop at the user-intent gate
            // until the preference is set again.
            prefsManager.setUserWantsVpn(false)
            return
        }
        // Keeps at most one retry pending.
        cancelPendingAlarm()
        // Read before the increment, so the first death uses index 0 and waits 1 s.
        val delaySeconds = backoffSeconds(attemptCount)
        attemptCount += 1
        // Wall-clock time, e.g. a 30 s delay fires at now + 30000 ms.
        val firesAt = System.currentTimeMillis() + delaySeconds * 1_000L
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Wakes the device and may fire during Doze, so a retry is not held until the next
        // maintenance window.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            firesAt,
            retryPendingIntent,
        )
        logUtil.setLog(
            "RetryCoordinator: scheduled retry #$attemptCount in " +
                "${delaySeconds}s (reason=$reason)",
        )
    }

    private fun cancelPendingAlarm() {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(retryPendingIntent)
    }

    companion object {
        /** Maximum attempts before giving up and flipping user-intent off. */
        const val MAX_ATTEMPTS: Int = 4

        private const val RETRY_REQUEST_CODE = 1836

        /** Delay in seconds before the retry following the given attempt index. */
        fun backoffSeconds(attemptIndexAtDeath: Int): Int {
            return when {
                // Negative indices get the shortest delay.
                attemptIndexAtDeath <= 0 -> 1
                attemptIndexAtDeath == 1 -> 5
                attemptIndexAtDeath == 2 -> 30
                else -> 60
            }
        }
    }
}
