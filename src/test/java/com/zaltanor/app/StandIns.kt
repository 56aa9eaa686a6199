package com.zaltanor.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zaltanor.app.db.RsvDatabase
import javax.net.ssl.HttpsURLConnection
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import stubs.server.DohServer
import stubs.server.StandInTls

/**
 * The stand-in servers of stubs/ on 127.0.0.1 (API and DNS-over-HTTPS), started once per test JVM on
 * the ports api-settings.properties names, and small waits for the app's background work.
 */
object StandIns {
    val api: ApiServer by lazy {
        ApiServer().apply {
            start(0)
            // Each test JVM has its own servers on free ports; the app's settings point at them.
            listOf("baseDomain", "defaultDomain", "permanentDomain").forEach { System.setProperty("api.$it", host()) }
            System.setProperty("api.databaseUrl", baseUrl())
            System.setProperty("api.dohHost", doh(host()).host())
            // check_url and DNS-over-TLS are plain JSSE connections: trust the stand-in certificate.
            HttpsURLConnection.setDefaultSSLSocketFactory(StandInTls.clientContext().socketFactory)
        }
    }
    lateinit var doh: DohServer
        private set

    private fun doh(apiHost: String) = DohServer(apiHost).apply { start(0) }.also { doh = it }

    /** Runs the main looper and waits (real time) until [condition] holds. */
    fun waitFor(timeoutMs: Long = 15_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    fun app(): RsvApplication = ApplicationProvider.getApplicationContext()

    /**
     * The host has no /system/bin/ping: keeps the location pings behind their gate, far ahead of
     * Robolectric's clock (a failed ping reaches Crashlytics' handler, which ends the process).
     */
    fun gatePings() = app().prefsManager.setLong("ping_ts", Long.MAX_VALUE / 2)
}
