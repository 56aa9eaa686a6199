package com.zaltanor.app.network.diagnostics

/**
 * Raw HTTP connection probe used by [NetworkDiagnostics].
 * Returns a short outcome description -- "ok", or an exception
 * simple class name.
 */
interface RawConnectionProbe {
    /**
     * Failures come back as the returned string, not as exceptions.
     */
    fun probe(url: String, timeoutMs: Int): String
}
