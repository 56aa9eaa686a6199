/*
 * Exercises connecting and disconnecting the VPN under Robolectric. Before each test a proxy
 * IVpnManager is registered so that establishing a tunnel yields a pipe descriptor, or null while
 * tunsRefused is positive. Robolectric only records started services, so pumpServices drains them
 * and runs each through a ServiceController kept in running, one per class, dropping any that
 * stopped itself; awaitConnected and awaitDisconnected call it while polling the stored VPN state.
 * signIn prepares the account and protocol through the repositories, and onHome then launches
 * MainActivity. Two shadows let VpnService.Builder's text addresses and ParcelFileDescriptor
 * numbers work on the JVM.
 */
package com.zaltanor.app.vpn

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.IInterface
import android.os.ParcelFileDescriptor
import android.service.quicksettings.Tile
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.common.net.InetAddresses
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.domain.NotificationsInteractor
import com.zaltanor.app.model.UiState
import com.zaltanor.app.service.QuickTileService
import com.zaltanor.app.view.MainActivity
import com.zaltanor.app.view.auth.AuthType
import com.zaltanor.app.view.vpn.DisconnectVPN
import com.zaltanor.service.BaseVpnWorkerService
import com.zaltanor.service.SingboxVpnService
import com.zaltanor.service.VpnDispatcherService
import com.zaltanor.service.WireguardDelegate
import com.zaltanor.service.WireguardVpnService
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.amnezia.awg.GoBackend
import org.amnezia.awg.android.backend.ConnectionTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowParcelFileDescriptor
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowVpnService

/**
 * Connect from Home through the dispatcher to the worker of each protocol, and back from Home, the tile,
 * the notification and DisconnectVPN; VPN consent; then the retry and keep-alive paths.
 * Robolectric only records started services, so [pumpServices] runs them as Android would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericVpnBuilder::class, NumberedPfd::class])
class VpnConnectTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = StandIns.app()
    /**
     * Live controllers keyed by service class, one per class as Android keeps one service
     * instance; pumpServices adds entries and removes those that stopped themselves.
     */
    private val running = mutableMapOf<Class<*>, ServiceController<out Service>>()
    /**
     * Raised for each startCommand so that every start gets a new id, as Android gives.
     */
    private var startId = 0
    /**
     * Number of establish calls still to refuse; the post-decrement means 1 refuses only the first
     * call (1 > 0, then 0) and the next one gets a descriptor while the count goes to -1.
     */
    private var tunsRefused = 0
    /**
     * Time of the last switch tap in ms; 0 lets the first tap go through without waiting.
     */
    private var lastTap = 0L

    @Before
    fun consentGivenAndSystemVpnManager() {
        StandIns.api
        // A null prepare result means consent has already been given.
        ShadowVpnService.setPrepareResult(null)
        // The system's VPN manager: establish hands back a tun descriptor.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("android.net.IVpnManager") as Class<IInterface>
        // The proxy answers every IVpnManager call: establishVpn as below, other boolean-returning
        // calls false, int-returning calls 0, and all others null.
        val manager = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            when {
                // The read end of a fresh pipe stands as the tun; NumberedPfd gives it a
                // descriptor number.
                m.name == "establishVpn" -> if (tunsRefused-- > 0) null else ParcelFileDescriptor.createPipe()[0]
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == Integer.TYPE -> 0
                else -> null
            }
        } as IInterface
        // Registered under the name the framework looks up for the VPN manager service.
        ShadowServiceManager.addBinderService("vpn_management", type, manager)
    }

    @Test
    fun wireguardConnectsFromHomeAndHomeDisconnects() = onHome("wg@vpn.test", VpnProtocolNew.WIREGUARD) {
        tapSwitch()
        awaitConnected(WireguardVpnService::class.java)
        tapSwitch()
        awaitDisconnected()
        // Turning protection off is told once; the app starting while it was off is not.
        val offTitle = app.getString(R.string.premium_protection_turned_off)
        // Counts the posted notifications whose title is the protection-off text.
        fun offNotices() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .count { it.extras.getString(Notification.EXTRA_TITLE) == offTitle }
        StandIns.waitFor(what = "protection-off notice") { offNotices() > 0 }
        // Exactly one: the disconnect posts it and nothing else does.
        assertEquals(1, offNotices())
    }

    @Test
    fun aWireguardTunnelThatNeverHandshakesTimesOut() = runTest {
        // The backend shows no handshake for a peer without an endpoint.
        val handle = GoBackend.awgTurnOn("wg0", 3, "private_key=${"1".repeat(64)}\npublic_key=${"2".repeat(64)}\nallowed_ip=0.0.0.0/0\n")
        // awaitConnection is expected to throw; runCatching keeps the exception so that its type
        // can be checked.
        val failure = runCatching { ConnectionTest(GoBackend(), app.logUtil).awaitConnection(handle) }.exceptionOrNull()
        assertTrue("$failure", failure is WireguardDelegate.WireguardException)
    }

    @Test
    fun amneziaWgConnectsAndTheTileShowsAndDisconnectsIt() = onHome("awg@vpn.test", VpnProtocolNew.AWG) {
        tapSwitch()
        awaitConnected(WireguardVpnService::class.java)
        // Android now reports a VPN network and the VPN process.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo().apply { processName = "${app.packageName}:singbox_process" }))

        val tile = tile()
        // onStartListening makes the tile read the current state.
        tile.onStartListening()
        // The tile label is expected to end with the location shown in the connected notification.
        StandIns.waitFor(what = "active tile") { tile.qsTile.state == Tile.STATE_ACTIVE && tile.qsTile.label?.endsWith("Netherlands") == true }
        tile.onClick()
        awaitDisconnected()
        StandIns.waitFor(what = "inactive tile") { tile.qsTile.state == Tile.STATE_INACTIVE }
    }

    @Test
    fun xrayConnectsThroughSingboxAndTheNotificationActionDisconnects() = onHome("xray@vpn.test", VpnProtocolNew.XRAY) {
        tapSwitch()
        awaitConnected(SingboxVpnService::class.java)
        // The xray path makes a check request to the API before connecting.
        assertTrue(StandIns.api.requests().contains("check"))
        val notification = foregroundNotification()!!
        // Tapping the notification body opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The notification has exactly one action; sending its PendingIntent triggers the
        // disconnect.
        notification.actions.single().actionIntent.send()
        awaitDisconnected()
    }

    @Test
    fun geoBypassRoutesWireguardThroughSingboxAndDisconnectVpnStopsIt() = onHome("geo@vpn.test", VpnProtocolNew.WIREGUARD) {
        // The region switch shows once /hosts has said the region may be bypassed.
        compose.waitUntil(15_000) { compose.onAllNodes(isToggleable(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The region switch is the only toggleable node, so it is found without further matching.
        compose.onNode(isToggleable(), useUnmergedTree = true).performClick()
        tapSwitch()
        awaitConnected(SingboxVpnService::class.java)
        val config = File(app.filesDir, "singbox_config.json").readText()
        assertTrue(config, config.contains("gvisor_bridge") && config.contains("192.0.2.0/24"))

        // setup takes the activity through create, start and resume, and the activity itself asks
        // for the disconnect.
        val activity = Robolectric.buildActivity(DisconnectVPN::class.java).setup()
        awaitDisconnected()
        StandIns.waitFor(what = "DisconnectVPN finished") { activity.get().isFinishing }
    }

    @Test
    fun unpaidAccountIsSentToTheSubscriptionPage() = onHome("unpaid@vpn.test", VpnProtocolNew.WIREGUARD, paid = false) {
        tapSwitch()
        // Home opens the subscription page instead of connecting an unpaid account.
        StandIns.waitFor(what = "subscription page") { shadowOf(app).nextStartedActivity?.dataString?.contains("/subscribe") == true }
        tile().onClick()
        // From the tile, an unpaid account gets an activity started with the open_payments event.
        StandIns.waitFor(what = "payments from the tile") { shadowOf(app).nextStartedActivity?.getStringExtra("event") == "open_payments" }
        // Runs any services that were started, so that an empty running map proves none was left.
        pumpServices()
        assertEquals(UiState.NOT_CONNECTED, state())
        assertTrue(running.isEmpty())
    }

    @Test
    fun refusedConsentShowsThePermissionDialog() = onHome("consent@vpn.test", VpnProtocolNew.WIREGUARD) {
        // A non-null prepare result makes the app ask for consent with this intent.
        ShadowVpnService.setPrepareResult(CONSENT)
        tapSwitch()
        it.onActivity { activity ->
            var request: ShadowActivity.IntentForResult? = null
            StandIns.waitFor(what = "consent request") {
                request = shadowOf(activity).nextStartedActivityForResult
                request?.intent?.action == CONSENT.action
            }
            // Answers the consent request with RESULT_CANCELED, as a user declining it would.
            shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_CANCELED, null)
        }
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.permission_required_title)).assertExists()
        pumpServices()
        assertTrue(running.isEmpty())
    }

    @Test
    fun aWorkerThatDiesBeforeItsTunnelIsRetriedByAlarm() {
        signIn("retry@vpn.test", VpnProtocolNew.WIREGUARD)
        // Refuses only the first tunnel, so the first worker dies before it is established.
        tunsRefused = 1
        tile().onClick()
        // Services are pumped inside the poll so that the dispatcher and the worker run, until an
        // alarm aimed at the dispatcher is scheduled.
        StandIns.waitFor(20_000, "retry alarm") {
            pumpServices()
            shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.any {
                shadowOf(it.operation).savedIntent.component!!.className == VpnDispatcherService::class.java.name
            }
        }
        // While the user wants the VPN, the failure shows as CONNECTING, never NOT_CONNECTED.
        StandIns.waitFor(what = "CONNECTING") { state() == UiState.CONNECTING }
        // Fired as the system would; by now establish hands back a descriptor, so the retry
        // connects.
        fireAlarmFor(VpnDispatcherService::class.java)
        awaitConnected(WireguardVpnService::class.java)
    }

    @Test
    fun keepAliveReconnectsAKilledWorkerFromTheLastEstablishedState() {
        signIn("alive@vpn.test", VpnProtocolNew.AWG)
        tile().onClick()
        awaitConnected(WireguardVpnService::class.java)
        running.remove(WireguardVpnService::class.java) // its process is killed: no onDestroy
        // The keep-alive alarm is aimed at the worker class itself.
        fireAlarmFor(WireguardVpnService::class.java)
        // The entry was removed, so this start creates a fresh controller and service.
        pumpServices()
        val fresh = running.getValue(WireguardVpnService::class.java).get()
        StandIns.waitFor(20_000, "fresh worker connected") {
            // The fresh worker's foreground notification text starts with the connected status
            // once it has reconnected.
            shadowOf(fresh).lastForegroundNotification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.startsWith(
                app.getString(R.string.notification_status_connected)) == true
        }
    }

    // --- helpers ---

    /** Signs a stand-in account in (paid by this test's own call unless [paid] is false) and picks [protocol]. */
    private fun signIn(email: String, protocol: VpnProtocolNew, paid: Boolean = true) {
        // The repositories used below need the app's start-up to have finished.
        StandIns.waitFor(what = "app initialized") { app.appInit.isInitialized.value }
        StandIns.api.addAccount(email, PASSWORD)
        // The paid-till value is in seconds: now / 1000 plus 30 × 86,400, thirty days ahead.
        if (paid) StandIns.api.setPaid(email, System.currentTimeMillis() / 1000 + 30 * 86400)
        // Dispatchers.IO keeps the repository calls off the test thread, which Robolectric treats
        // as the main thread.
        runBlocking(Dispatchers.IO) {
            val reply = app.authRepository.auth(AuthType.AUTH, mapOf("email" to email, "password" to PASSWORD))
            // token!! fails the test if the login reply carries no token.
            app.authRepository.loginBy(reply.token!!)
            app.prefsManager.setString("email", email)
            app.prefsManager.setBoolean("first_launch_app", false)
            // Inserts a default parameters row when there is none, so that updateProtocol has a
            // row to change.
            if (app.parametersRepository.getParameters() == null) app.parametersRepository.initialInsert(Parameters())
            app.repository.getAccount()
            app.parametersRepository.updateProtocol(protocol)
        }
        StandIns.gatePings()
    }

    private fun onHome(email: String, protocol: VpnProtocolNew, paid: Boolean = true, block: (ActivityScenario<MainActivity>) -> Unit) {
        signIn(email, protocol, paid)
        // use closes the scenario once the block returns or throws.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            block(it)
        }
    }

    /**
     * Builds and creates a fresh tile service on every call.
     */
    private fun tile() = Robolectric.buildService(QuickTileService::class.java).create().get()

    /** The alarm the app set for [target], fired as the system would. */
    private fun fireAlarmFor(target: Class<*>) {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // last picks the most recent alarm set for that class.
        val alarm = alarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.component!!.className == target.name }
        alarms.fireAlarm(alarm)
    }

    /** Taps the VPN switch, a second apart at least: Home drops taps within a second of the last one. */
    private fun tapSwitch() {
        // Sleeps until 1.1 s after the last tap, e.g. last tap at 10,000 ms and now 10,400 ms
        // gives 700 ms; coerceAtLeast(0) skips the sleep once that time has passed.
        Thread.sleep((lastTap + 1_100 - System.currentTimeMillis()).coerceAtLeast(0))
        compose.onNode(vpnSwitch, useUnmergedTree = true).performClick()
        lastTap = System.currentTimeMillis()
    }

    /**
     * The switch is the clickable node with no Role and at least one child, which sets it apart
     * from the other buttons on Home.
     */
    private val vpnSwitch = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and
        hasAnyChild(SemanticsMatcher("any") { true })

    /**
     * Reads the stored VPN state through the repository on the IO dispatcher.
     */
    private fun state() = runBlocking(Dispatchers.IO) { app.parametersRepository.getVpnState() }

    private fun foregroundNotification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NotificationsInteractor.FOREGROUND_NOTIFICATION_ID)

    private fun awaitConnected(worker: Class<out Service>) {
        StandIns.waitFor(20_000, "CONNECTED") { pumpServices(); state() == UiState.CONNECTED }
        // Only the expected worker runs; the dispatcher has already stopped itself.
        assertEquals(setOf(worker), running.keys)
        val text = foregroundNotification()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // The connected status is followed by the location, Netherlands here.
        assertEquals(app.getString(R.string.notification_status_connected) + " Netherlands", text)
    }

    private fun awaitDisconnected() {
        // Both the state and the removed foreground notification must show the disconnect.
        StandIns.waitFor(20_000, "NOT_CONNECTED") { pumpServices(); state() == UiState.NOT_CONNECTED && foregroundNotification() == null }
        assertTrue(VpnDispatcherService::class.java !in running)
        // A worker's disconnect ends by clearing its protocol; until then it may still send its broadcast.
        val protocol = BaseVpnWorkerService::class.java.getDeclaredField("currentProtocol").apply { isAccessible = true }
        // Waits until no running worker still holds a protocol, meaning its disconnect has
        // finished.
        StandIns.waitFor(what = "worker disconnect done") { running.values.none { (it.get() as? BaseVpnWorkerService)?.let(protocol::get) != null } }
    }

    /** Runs the VPN services the app started, as Android would: one instance per class, each start a startCommand. */
    private fun pumpServices() {
        while (true) {
            // nextStartedService removes the intent it returns; null means every start has been
            // handled.
            val intent = shadowOf(app).nextStartedService ?: break
            if (!intent.component!!.className.startsWith("com.zaltanor.")) continue // Room's own service
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            // getOrPut creates one instance per class; each later intent goes to that instance
            // through withIntent, with a new start id.
            running.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, ++startId)
        }
        // Drops the services that stopped themselves and destroys them, as the system would.
        running.entries.removeAll { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
    }

    private companion object {
        const val PASSWORD = "secret123"
        /**
         * The intent that VpnService.prepare returns when consent is needed.
         */
        val CONSENT = Intent("com.android.vpndialogs.CONFIRM")
    }
}

/** The host's VpnService.Builder parses text addresses with libcore's InetAddress.parseNumericAddress, which the JVM lacks. */
@Implements(VpnService.Builder::class)
class NumericVpnBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder

    /**
     * Guava's InetAddresses.forString parses a numeric address without any lookup, then hands it
     * to the real builder.
     */
    @Implementation
    fun addAddress(address: String, prefix: Int): VpnService.Builder = builder.addAddress(InetAddresses.forString(address), prefix)

    /**
     * Same parsing for routes.
     */
    @Implementation
    fun addRoute(address: String, prefix: Int): VpnService.Builder = builder.addRoute(InetAddresses.forString(address), prefix)

    /**
     * Same parsing for DNS servers.
     */
    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddresses.forString(address))
}

/**
 * Robolectric's file-backed descriptors read their number by reflection into java.io (closed on JDK 17) and
 * detach through libcore, which the JVM lacks: each descriptor gets a number of its own here.
 */
@Implements(ParcelFileDescriptor::class)
class NumberedPfd : ShadowParcelFileDescriptor() {
    /**
     * Each instance takes the next number; incrementAndGet raises the counter first, so the first
     * descriptor gets 101.
     */
    private val number = next.incrementAndGet()

    /**
     * The descriptor's own number replaces the one Robolectric would read by reflection.
     */
    @Implementation
    public override fun getFd(): Int = number

    /**
     * Detaching returns the same number and needs no libcore.
     */
    @Implementation
    fun detachFd(): Int = number

    private companion object {
        /**
         * Shared by every descriptor, so each one gets a different number.
         */
        val next = AtomicInteger(100)
    }
}
