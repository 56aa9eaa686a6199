/*
 * Provides the shared VpnService lifecycle for the protocol worker services, plus a helper that
 * turns libbox route prefixes into IpPrefix. onStartCommand first takes a settings snapshot from
 * the intent, then dispatches on the action: establish, keep-alive, always-on start or shutdown.
 * Subclasses supply connect and disconnect, and delegates reach the service through
 * IZaltaNorService to store the TUN descriptor, post notifications and push state. The user-intent
 * flag is read from the snapshot first and from prefs otherwise. It gates establishing and
 * reconnecting, whether WORKER_DIED is broadcast, and the clamped UI state. updateUiState drives
 * the loopback ping loop and the repository state on serviceScope.
 */
package com.zaltanor.service

import android.net.IpPrefix
import android.os.Build
import androidx.annotation.RequiresApi
import io.nekohasekai.libbox.RoutePrefix
import java.net.InetAddress
import java.net.UnknownHostException
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Network
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase
import com.zaltanor.app.domain.NotificationsInteractor
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ProtocolsRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.isStoreFlavor
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Converts a libbox [RoutePrefix] into an Android [IpPrefix].
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Throws(UnknownHostException::class)
fun RoutePrefix.toIpPrefix(): IpPrefix {
    // getByName declares UnknownHostException, which is why this function declares it too.
    return IpPrefix(InetAddress.getByName(address()), prefix())
}

/**
 * Common lifecycle for the protocol worker services.
 * Subclasses implement [connect] and [disconnect] only.
 */
@AndroidEntryPoint
abstract class BaseVpnWorkerService : Hilt_BaseVpnWorkerService(), IZaltaNorService {

    /**
     * Hilt fills these fields in super.onCreate, so none of them may be used before onCreate has
     * run.
     */
    @Inject lateinit var notificationsInteractor: NotificationsInteractor
    @Inject lateinit var protocolsRepository: ProtocolsRepository
    @Inject lateinit var parametersRepository: ParametersRepository
    @Inject lateinit var packagesUtil: PackagesUtil
    @Inject lateinit var logUtil: LogUtil
    @Inject lateinit var determineVpnProtocolUseCase: DetermineVpnProtocolUseCase
    @Inject lateinit var prefsManager: PrefsManager
    @ApplicationContext @Inject lateinit var context: Context

    /**
     * Null means this instance has neither handled ESTABLISH nor restored a saved protocol.
     * onStartCommand relies on this to drop stale SHUTDOWN intents and to choose the keep-alive
     * path.
     */
    @Volatile protected var currentProtocol: VpnProtocolNew? = null

    /**
     * A supervisor job, so one failed child coroutine does not cancel the others. onDestroy
     * cancels the whole scope.
     */
    val serviceJob = SupervisorJob()
    val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * Always holds the clamped state written by updateUiState, never a raw request.
     */
    @Volatile private var currentState: UiState = UiState.NOT_CONNECTED
    @Volatile private var pingJob: Job? = null
    /**
     * Stays null until storeTunPfd runs. onDestroy treats null as a sign that the tunnel was never
     * established.
     */
    @Volatile var vpnInterface: ParcelFileDescriptor? = null
    /**
     * Replaced by each start intent that carries parseable snapshot JSON, or by
     * restoreLastEstablishedState.
     */
    @Volatile protected var settings: WorkerSettingsSnapshot? = null

    override val tunPfd: ParcelFileDescriptor? get() = vpnInterface

    /**
     * Created on first use and then reused, so the alarm that scheduleKeepAliveAlarm sets is the
     * same one onDestroy cancels. FLAG_CANCEL_CURRENT drops any matching PendingIntent that
     * already exists when it is created.
     */
    val keepAliveIntent: PendingIntent by lazy {
        Intent(applicationContext, javaClass).apply {
            action = "com.zaltanor.app.standalone.ACTION_KEEP_ALIVE"
        }.let {
            PendingIntent.getService(
                this@BaseVpnWorkerService,
                KEEP_ALIVE_REQUEST_CODE,
                it,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        // The user still wants the VPN but no TUN descriptor was ever stored, so the service died
        // before the tunnel came up. A broadcast is sent so the failure is not silently lost.
        if (userWantsVpn() && vpnInterface == null) {
            logUtil.setLog("onDestroy: pre-tunnel kill while user-intent=on — broadcasting WORKER_DIED for RetryCoordinator")
            val progressIntent = Intent().apply {
                action = "com.zaltanor.app.standalone.ACTION_WORKER_DIED"
                setPackage(context.packageName)
                putExtra(EXTRA_FAILURE_REASON, "onDestroy:pre_tunnel:likely_fgs_timeout")
            }
            context.sendBroadcast(progressIntent)
        }

        logUtil.setLog("onDestroy: Cleaning up service...")
        stopForeground(STOP_FOREGROUND_REMOVE)

        // Passing NonCancellable makes this coroutine's parent NonCancellable instead of
        // serviceJob. The alarm cancel therefore still runs after serviceJob.cancel() further
        // down.
        serviceScope.launch(Dispatchers.IO + NonCancellable) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            try {
                logUtil.setLog("Cancelling keep-alive alarm...")
                alarmManager?.cancel(keepAliveIntent)
            } catch (e: Exception) {
                logUtil.setLog("Error cancelling alarm in onDestroy: ${e.message}")
            }
        }

        try {
            logUtil.setLog("Closing VPN interface...")
            vpnInterface?.close()
            logUtil.setLog("onDestroy: VPN interface (pfd) closed.")
        } catch (e: Exception) {
            logUtil.setLog("onDestroy: Error closing VPN interface: ${e.message}")
    }
        // Cleared even if close threw, so the descriptor is never closed a second time.
        vpnInterface = null

        // Stops the ping loop and any updateUiState launches that are still pending.
        serviceJob.cancel()

        super.onDestroy()
        logUtil.setLog("onDestroy: Service cleanup complete.")
    }

    override fun onRevoke() {
        logUtil.setLog("onRevoke: VPN permission revoked — disabling user-intent to prevent retry loop")
        // Both flags are cleared because userWantsVpn() reads the snapshot before prefs. Clearing
        // prefs alone would not take effect while a snapshot is held.
        prefsManager.setUserWantsVpn(false)
        settings = settings?.copy(userWantsVpn = false)
        super.onRevoke()
    }

    abstract fun connect()

    abstract fun disconnect(
        protocolToDisconnect: VpnProtocolNew? = null,
        disconnectId: String? = null
    )

    override fun builder(): VpnService.Builder = Builder()
    override fun prepare(): Intent? = VpnService.prepare(this)
    override fun protectSocket(socket: Int): Boolean = protect(socket)
    override fun underlyingNetworks(nets: Array<Network>?) {
        setUnderlyingNetworks(nets)
    }
    override fun currentSettings(): WorkerSettingsSnapshot? = settings
    /**
     * The previous descriptor is closed before being replaced. If close fails, the failure is
     * logged and the new descriptor is still stored.
     */
    override fun storeTunPfd(pfd: ParcelFileDescriptor) {
        try {
            vpnInterface?.close()
        } catch (e: Exception) {
            logUtil.setLog("Failed to close previous VPN interface: ${e.message}")
    }

        vpnInterface = pfd
    }
    override fun updateState(newState: UiState) {
        updateUiState(newState)
    }
    /**
     * startForeground is called again on every notify so the foreground notification reflects the
     * latest state.
     */
    override fun notify(uiState: UiState, locationName: String) {
        val notificationData = notificationsInteractor.showForegroundNotification(
            this@BaseVpnWorkerService,
            uiState,
            locationName
        )
        try {
            startForeground(notificationData.id, notificationData.notification)
        } catch (exception: Throwable) {
            logUtil.setLog("Unable to show notification: ${exception.message}")
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A SHUTDOWN with no protocol reached an instance that never established anything.
        // stopSelf(startId) stops the service only if no newer start request has arrived since.
        if (intent.action == "com.zaltanor.app.standalone.ACTION_SHUTDOWN" && currentProtocol == null) {
            logUtil.setLog(
                "SHUTDOWN: stale — currentProtocol=null " +
                    "(fresh spawn for shotgun dispatch). Ignoring."
            )
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // A missing or unparseable snapshot leaves the previous settings in place.
        intent.getStringExtra("worker_settings_snapshot")?.let { json ->
            WorkerSettingsSnapshot.fromJson(json)?.let { settings = it }
        }
        logUtil.setLog(
            "onStartCommand: action=${intent.action} " +
                "userWantsVpn=${userWantsVpn()} " +
                "hasSnapshot=${settings != null}"
        )

        // On ESTABLISH the service goes foreground before anything else. If that fails, it returns
        // without calling connect.
        if (intent.action == "com.zaltanor.app.standalone.ACTION_ESTABLISH") {
            val notificationData = notificationsInteractor.showForegroundNotification(
                this@BaseVpnWorkerService,
                UiState.CONNECTING,
                ""
            )
            try {
                startForeground(notificationData.id, notificationData.notification)
            } catch (exception: Exception) {
                logUtil.setLog("Initial startForeground failed: ${exception.message}")
                return START_NOT_STICKY
            }
        }

        logUtil.setLog("Received intent: $intent")
        when (intent.action) {
            "com.zaltanor.app.standalone.ACTION_ESTABLISH" -> {
                if (!userWantsVpn()) {
                    logUtil.setLog("ESTABLISH: user-intent=off — refusing")
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                    return START_NOT_STICKY
                }
                // The typed getSerializableExtra overload exists from API 33. Older releases use
                // the cast, and an extra of the wrong type becomes null.
                @Suppress("DEPRECATION")
                currentProtocol = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_PROTOCOL, VpnProtocolNew::class.java)
                } else {
                    intent.getSerializableExtra(EXTRA_PROTOCOL) as? VpnProtocolNew
                }
                logUtil.setLog("ESTABLISH: currentProtocol=$currentProtocol")
                // connect is called even when the protocol extra was absent and currentProtocol is
                // therefore null.
                connect()
            }

            "com.zaltanor.app.standalone.ACTION_KEEP_ALIVE" -> {
                logUtil.setLog("Received keep-alive intent")
                if (!userWantsVpn()) {
                    logUtil.setLog("keep-alive: user-intent=off — not reconnecting")
                    stopSelf()
                    return START_NOT_STICKY
                }
                when {
                    // Only a connected service books the next alarm, so keep-alive checks keep
                    // repeating only while connected.
                    currentState == UiState.CONNECTED -> {
                        logUtil.setLog("Connection is OK")
                        serviceScope.launch {
                            scheduleKeepAliveAlarm()
                        }
                    }
                    currentState == UiState.CONNECTING -> {
                        logUtil.setLog("Connecting in progress..")
                    }
                    // Reached with a state other than CONNECTED or CONNECTING and no protocol, for
                    // example after a process restart.
                    currentProtocol == null -> {
                        if (restoreLastEstablishedState()) {
                            logUtil.setLog(
                                "keep-alive: fresh process — restored from last-established " +
                                "prefs, connecting directly (protocol=$currentProtocol)"
                            )
                            connect()
                        } else {
                            logUtil.setLog(
                                "keep-alive: fresh process (protocol=null) — " +
                                "delegating to dispatcher (without stopSelf)"
                            )
                            scheduleDispatcherRecovery()
                        }
                    }
                    else -> {
                        // The protocol is known but the state is neither connected nor connecting,
                        // so the service reconnects directly.
                        logUtil.setLog("Connection was dropped, restoring..")
                        connect()
                    }
                }
            }

            // The system starts an always-on VPN with the VpnService.SERVICE_INTERFACE action,
            // "android.net.VpnService".
            ALWAYS_ON_INTENT -> {
                handleSystemLaunchRequest()
            }

            "com.zaltanor.app.standalone.ACTION_SHUTDOWN" -> {
                @Suppress("DEPRECATION")
                val protocolToDisconnect =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(PROTOCOL_TO_DISCONNECT, VpnProtocolNew::class.java)
                    } else {
                        intent.getSerializableExtra(PROTOCOL_TO_DISCONNECT) as? VpnProtocolNew
                    }
                disconnect(
                    protocolToDisconnect = protocolToDisconnect,
                    disconnectId = intent.getStringExtra(DISCONNECT_ID)
                )
            }
        }
        // Every action returns START_NOT_STICKY, so the system does not restart a killed service.
        // Recovery relies on the alarms.
        return START_NOT_STICKY
    }

    suspend fun scheduleKeepAliveAlarm() {
        withContext(Dispatchers.IO) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // 15 * 2 * 1000 = 30000 ms, so the next keep-alive fires 30 seconds from now.
            val nextPingTime = System.currentTimeMillis() + (15 * 2 * 1000)

            logUtil.setLog("Scheduling ${if (isStoreFlavor()) "" else "exact "}keep-alive intent")
            alarmManager?.scheduleAllowingIdle(nextPingTime, keepAliveIntent)
        }
    }

    /** Store builds use an inexact alarm, other builds an exact one; both fire while idle. */
    private fun AlarmManager.scheduleAllowingIdle(triggerAt: Long, operation: PendingIntent) {
        // Inexact for store builds, exact otherwise. Both use RTC_WAKEUP and fire while the device
        // is idle.
        if (isStoreFlavor()) {
            setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            return
        }
        setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
    }

    fun updateUiState(newState: UiState, initial: Boolean = false) {
        // Example: NOT_CONNECTED with user-intent on becomes CONNECTING, and CONNECTED with
        // user-intent off becomes NOT_CONNECTED.
        val effectiveState = clampIntent(newState, userWantsVpn()) { msg ->
            logUtil.setLog(msg)
        }
        // Set synchronously, before the launch, so keep-alive handling sees the new state at once.
        currentState = effectiveState
        serviceScope.launch {
            val protocolDisplayName = withContext(Dispatchers.IO) {
                // The repository is read on IO only to label the log line.
                parametersRepository.getProtocol().displayName
            }
            logUtil.setLog("VPN state changed: ${effectiveState.name} [$protocolDisplayName]")

            // The latest state, not this call's: these launches can finish out of order (a CONNECTING
            // update landing after CONNECTED would otherwise stick).
            pingToKeepAlive(currentState)
            parametersRepository.updateVpnState(currentState)
        }
    }

    private fun pingToKeepAlive(newState: UiState) {
        // The previous loop is cancelled first, so at most one ping loop is ever running.
        pingJob?.cancel()
        pingJob = null

        // we only do a ping when connected
        if (newState == UiState.CONNECTED) {
            val address = "127.0.0.1"
            val handler = CoroutineExceptionHandler { _, exception ->
                logUtil.setLog("Error ping $address : ${exception.message}")
                exception.printStackTrace()
            }
            // The loop waits 60 s, pings loopback, and repeats every 60 s while the state stays
            // CONNECTED and the job is active.
            pingJob = serviceScope.launch(handler) {
                // The state may already have changed between scheduling this launch and the moment
                // it runs.
                if (currentState != UiState.CONNECTED || !isActive) return@launch

                // start ping after delay
                delay(60000L)
                while (true) {
                    // Runs on IO because pingAddress blocks. An unreachable result is logged as
                    // "nullms".
                    val ping = withContext(Dispatchers.IO) { pingAddress(address) }
                    logUtil.setLog("Ping $address ${ping}ms")

                    // wait for next ping, 60s
                    if (currentState == UiState.CONNECTED && isActive) {
                        delay(60000L)
                    } else {
                        return@launch
                    }
                }
            }
        }
    }

    private fun pingAddress(address: String): Long? {
        val startTime = System.currentTimeMillis()
        // -c 1 sends one packet and -W 3 waits at most 3 seconds for the reply.
        val pingCmd = "/system/bin/ping -c 1 -W 3 $address"
        val process = Runtime.getRuntime().exec(pingCmd)
        // waitFor blocks until ping exits. destroy in finally releases the process even if the
        // wait is interrupted.
        val result = try {
            process.waitFor()
        } finally {
            process.destroy()
        }
        val endTime = System.currentTimeMillis()

        return when (result) {
            // The elapsed time includes process start-up, so it is an upper bound on the round
            // trip.
            0 -> endTime - startTime    // 0 = host is reachable
            else -> null // unreachable
        }
    }

    private fun handleSystemLaunchRequest() {
        // currentState starts as NOT_CONNECTED, and updateUiState keeps it there only while
        // user-intent is off.
        when (currentState) {
            UiState.NOT_CONNECTED -> {
                startVpnService()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * The ESTABLISH sent to the dispatcher carries no protocol and no snapshot.
     */
    private fun startVpnService() {
        val startIntent = Intent(context, VpnDispatcherService::class.java)
            .apply {
                action = "com.zaltanor.app.standalone.ACTION_ESTABLISH"
            }

        context.startService(startIntent)
    }

    /**
     * Restores the protocol and settings saved for the last established connection.
     * Returns false when nothing usable is stored, so the caller falls back to the dispatcher.
     */
    private fun restoreLastEstablishedState(): Boolean {
        // Both keys default to "" and both must be present.
        val protoName = prefsManager.getString("last_established_protocol", "")
        val settingsJson = prefsManager.getString("last_established_settings_json", "")
        if (protoName.isEmpty() || settingsJson.isEmpty()) {
            logUtil.setLog(
                "restoreLastEstablishedState: nothing found — falling back to dispatcher"
            )
            return false
        }
        val proto = try {
            // valueOf throws IllegalArgumentException for a name that is not an enum constant,
            // which is caught below.
            VpnProtocolNew.valueOf(protoName)
        } catch (_: IllegalArgumentException) {
            logUtil.setLog(
                "restoreLastEstablishedState: unknown protocol \"$protoName\" — " +
                    "falling back to dispatcher"
            )
            return false
        }
        val snapshot = WorkerSettingsSnapshot.fromJson(settingsJson)
        if (snapshot == null) {
            logUtil.setLog(
                "restoreLastEstablishedState: snapshot JSON parse failed — " +
                    "falling back to dispatcher"
            )
            return false
        }
        // Both fields are assigned only after every check has passed, so a failed restore changes
        // neither of them.
        currentProtocol = proto
        settings = snapshot
        return true
    }

    /**
     * Schedule a one-shot alarm that sends ESTABLISH to the dispatcher
     * shortly from now.
     */
    private fun scheduleDispatcherRecovery() {
        val dispatcherIntent =
            Intent(context, VpnDispatcherService::class.java).apply {
                action = "com.zaltanor.app.standalone.ACTION_ESTABLISH"
            }
        // Its own request code together with FLAG_UPDATE_CURRENT means rescheduling reuses one
        // PendingIntent, and the alarm manager replaces the earlier alarm.
        val pending = PendingIntent.getService(
            this@BaseVpnWorkerService,
            DISPATCH_RECOVERY_REQUEST_CODE,
            dispatcherIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (alarmManager == null) {
            logUtil.setLog("scheduleDispatcherRecovery: AlarmManager unavailable — skipping")
            return
        }
        // DISPATCH_RECOVERY_DELAY_MS is 1000, so the recovery alarm fires one second from now.
        val nextTime = System.currentTimeMillis() + DISPATCH_RECOVERY_DELAY_MS
        alarmManager.scheduleAllowingIdle(nextTime, pending)
        logUtil.setLog(
            "scheduleDispatcherRecovery: dispatcher alarm scheduled @+${DISPATCH_RECOVERY_DELAY_MS}ms"
        )
    }

    private fun userWantsVpn(): Boolean =
        settings?.userWantsVpn ?: prefsManager.getUserWantsVpn()

    /**
     * Broadcasts WORKER_DIED for a failure before the tunnel was established,
     * as long as the user still wants the VPN. A post-tunnel failure is only logged.
     */
    protected fun broadcastWorkerDiedIfPreTunnel(
        tunnelEstablished: Boolean,
        throwable: Throwable
    ) {
        // Pre-tunnel only means tunnelEstablished is false; the user-intent check follows after
        // it.
        val decision = classifyFailure(tunnelEstablished)
        if (decision == FailureClass.POST_TUNNEL) {
            logUtil.setLog(
                "post-tunnel failure — not broadcasting WORKER_DIED: " +
                    "${throwable::class.java.simpleName}:${throwable.message}"
            )
            return
        }
        if (!userWantsVpn()) {
            logUtil.setLog("pre-tunnel failure but user-intent=off — not broadcasting WORKER_DIED")
            return
        }
        // The reason has the form "SimpleName:message", for example "IOException:timeout". The
        // message may be "null".
        val reason = "${throwable::class.java.simpleName}:${throwable.message}"
        logUtil.setLog("broadcasting WORKER_DIED: reason=$reason")
        val died = Intent().apply {
            action = "com.zaltanor.app.standalone.ACTION_WORKER_DIED"
            setPackage(context.packageName)
            putExtra(EXTRA_FAILURE_REASON, reason)
        }
        context.sendBroadcast(died)
    }

    /**
     * POST_TUNNEL failures are only logged; PRE_TUNNEL failures
     * broadcast WORKER_DIED.
     */
    enum class FailureClass { PRE_TUNNEL, POST_TUNNEL }

    companion object {
        const val INTENT_SHUTDOWN = ".SHUTDOWN_VPN"
        const val CHECK_CURRENT_STATUS = ".CURRENT_STATUS"
        const val ACTION_KILL = ".ACTION_KILL"
        const val ACTION_KEEP_ALIVE = ".ACTION_KEEP_ALIVE"
        const val ACTION_ESTABLISH = ".ACTION_ESTABLISH"
        const val ACTION_SHUTDOWN = ".ACTION_SHUTDOWN"
        const val KILLER_INFO = "KILLER_INFO"
        const val KILL_TIMESTAMP = "KILL_TIMESTAMP"

        // Action the system uses to start an always-on VPN service.
        const val ALWAYS_ON_INTENT = VpnService.SERVICE_INTERFACE

        const val DISCONNECT_ID = "disconnect_id"
        const val PROTOCOL_TO_DISCONNECT = "protocol_to_disconnect"
        const val EXTRA_PROTOCOL = "protocol"

        // Broadcast action names
        const val ACTION_WORKER_DIED = ".ACTION_WORKER_DIED"

        const val DISCONNECT_COMPLETE =
            "com.zaltanor.app.standalone.DISCONNECT_COMPLETE"

        const val EXTRA_FAILURE_REASON = "failure_reason"

        /**
         * Each alarm PendingIntent has its own request code: this one for keep-alive and
         * DISPATCH_RECOVERY_REQUEST_CODE for dispatcher recovery.
         */
        const val KEEP_ALIVE_REQUEST_CODE = 1835

        /** Request code of the dispatcher recovery alarm. */
        const val DISPATCH_RECOVERY_REQUEST_CODE = 1837

        const val DISPATCH_RECOVERY_DELAY_MS = 1000L

        /**
         * Example: true gives POST_TUNNEL, which broadcastWorkerDiedIfPreTunnel only logs.
         */
        fun classifyFailure(tunnelEstablished: Boolean): FailureClass =
            if (tunnelEstablished) FailureClass.POST_TUNNEL else FailureClass.PRE_TUNNEL

        /**
         * UI invariant: NOT_CONNECTED is never shown while user-intent=on,
         * and only NOT_CONNECTED is shown while user-intent=off.
         */
        fun clampIntent(
            newState: UiState,
            userWantsVpn: Boolean,
            log: (String) -> Unit
        ): UiState = when {
            // Any state other than NOT_CONNECTED is forced down while the user does not want the
            // VPN.
            newState != UiState.NOT_CONNECTED && !userWantsVpn -> {
                log("updateUiState: clamping $newState → NOT_CONNECTED (user-intent=off)")
                UiState.NOT_CONNECTED
            }
            // NOT_CONNECTED with user-intent on becomes CONNECTING. Every other combination passes
            // through unchanged.
            newState == UiState.NOT_CONNECTED && userWantsVpn -> {
                log("updateUiState: clamping NOT_CONNECTED → CONNECTING (user-intent=on; honor spinner-invariant)")
                UiState.CONNECTING
            }
            else -> newState
        }
    }

    // Test hooks for the current protocol.
    internal fun currentProtocolForTest(): VpnProtocolNew? = currentProtocol

    internal fun setCurrentProtocolForTest(value: VpnProtocolNew?) {
        currentProtocol = value
    }
}
