/*
 * Writes a one-line connectivity report when a message carries the gate prefix, rate-limited by a
 * shared timestamp. runIfNeeded checks the prefix and claims the run slot under a lock. It then
 * launches runProbes on the application scope with the IO dispatcher, so the caller returns at
 * once. runProbes runs the raw probe, a POST through the HTTP transport and an active-network
 * snapshot concurrently, joins their strings and logs one tagged line.
 */
package com.zaltanor.app.network.diagnostics

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zaltanor.app.di.ApplicationScope
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.network.HttpTransport
import com.zaltanor.app.network.builder.buildPath
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Connectivity diagnostics, run only for messages starting with
 * [GATE_PREFIX], at most once per [RATE_LIMIT_MS]. The results are
 * written to the log.
 */
@Singleton
class NetworkDiagnostics @Inject constructor(
  private val httpTransport: HttpTransport,
  private val connectivityManager: ConnectivityManager,
  private val rawConnectionProbe: RawConnectionProbe,
  private val logUtil: LogUtil,
  private val prefsManager: PrefsManager,
  @param:ApplicationScope private val applicationScope: CoroutineScope,
  @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
  companion object {
    private const val LOG_TAG = "[netdiag]"
    const val GATE_PREFIX = "network: "
    const val RATE_LIMIT_MS = 30_000L
    private const val PROBE_TIMEOUT_MS = 4500
    private const val GORETRY_TIMEOUT_SEC = 5

    /**
     * Runs when at least RATE_LIMIT_MS have passed: with lastRunAt 0, a now of 30_000 runs and a
     * now of 29_999 does not.
     */
    internal fun shouldRun(now: Long, lastRunAt: Long): Boolean = now - lastRunAt >= RATE_LIMIT_MS
  }

  /**
   * Volatile, together with the lock below, lets callers on other threads see the latest claim;
   * the initial 0 lets the first real call through.
   */
  @Volatile
  private var lastRunAt: Long = 0

  fun runIfNeeded(message: String?) {
    if (message == null || !message.startsWith(GATE_PREFIX)) {
      return
    }

    val now = System.currentTimeMillis()
    // The check and the update happen under one lock, so two simultaneous messages cannot both
    // start a run.
    synchronized(this) {
      if (!shouldRun(now, lastRunAt)) return
      lastRunAt = now
    }

    applicationScope.launch(ioDispatcher) {
      runProbes(message)
    }
  }

  private suspend fun runProbes(originalMessage: String) {
    // Builds the path from an empty string; the result is the URL that both HTTP probes target.
    val apiRoot = prefsManager.buildPath("")

    // coroutineScope returns only after all three awaits complete, so the line holds every result.
    val line = coroutineScope {
      // Run the raw probe, the transport probe and the network snapshot in parallel.
      val urlsession = async {
        rawConnectionProbe.probe(apiRoot, PROBE_TIMEOUT_MS)
      }
      val goretry = async { goRetryProbe(apiRoot) }
      val snapshot = async { snapshotDescription() }

      "go=$originalMessage | urlsession=${urlsession.await()} | goretry=${goretry.await()} | snapshot: ${snapshot.await()}"
    }

    logUtil.setLog("$LOG_TAG $line")
  }

  internal fun goRetryProbe(apiRoot: String): String {
    return try {
      val resp = httpTransport.execute(
        ApiRequest(
          url = apiRoot,
          method = "POST",
          timeoutSec = GORETRY_TIMEOUT_SEC
        )
      )
      // Only a 2xx status is ok; an IOException is reported as fail.
      if (resp.statusCode in 200..299) "ok" else "fail"
    } catch (e: IOException) {
      "fail"
    }
  }

  internal fun snapshotDescription(): String {
    val active = connectivityManager.activeNetwork
      ?: return "status=no_network transport=none interface=unknown isExpensive=false"

    val caps = connectivityManager.getNetworkCapabilities(active)
    // A network whose capabilities are null is reported as unsatisfied.
    val satisfied = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    val status = if (satisfied) "satisfied" else "unsatisfied"

    // The first match wins in this order, so a network that has both wifi and VPN transports
    // reports wifi.
    val transport = when {
      caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "wifi"
      caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "cellular"
      caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "ethernet"
      caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true -> "vpn"
      else -> "none"
    }

    val interfaceName = connectivityManager.getLinkProperties(active)?.interfaceName ?: "unknown"
    // A metered network counts as expensive; null capabilities give false.
    val isExpensive = caps?.let { !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) } ?: false

    return "status=$status transport=$transport interface=$interfaceName isExpensive=$isExpensive"
  }
}
