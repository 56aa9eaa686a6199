package com.zaltanor.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Atomically enforces a single in-flight VPN lifecycle operation.
 *
 * [startOperation] / [cancelCurrentOperation] do the swap in one atomic step
 * with a monotonically increasing id, so a stopping Job's self-clear in
 * [invokeOnCompletion] can't erase a newly installed operation.
 */
@Singleton
class VpnOperationManager @Inject constructor() {

    private data class Operation(val id: Long, val job: Job)

    private val nextId = AtomicLong()
    private val current = AtomicReference<Operation?>(null)

    /** Atomically remove the owned operation, returning its Job for cancellation. */
    fun cancelCurrentOperation(): Job? {
        /**
         * Frees the slot at once, so startOperation can succeed before the old job has finished.
         */
        val old = current.getAndSet(null)
        return old?.job
    }

    /**
     * Install [job] as the sole owned operation. Return true if installed; false
     * if another operation is still owned. On install, a completion hook clears
     * only this exact operation instance.
     */
    fun startOperation(job: Job): Boolean {
        // The id increases on every call, failed installs included, so each Operation is distinct
        // even when it wraps the same Job.
        val operation = Operation(nextId.incrementAndGet(), job)
        // Fails while any operation is owned; callers cancel first to take over.
        if (!current.compareAndSet(null, operation)) return false
        // A job already cancelled by cancelCurrentOperation() completes
        // immediately; the exact-instance CAS leaves any newer owner alone.
        job.invokeOnCompletion { current.compareAndSet(operation, null) }
        return true
    }
}
