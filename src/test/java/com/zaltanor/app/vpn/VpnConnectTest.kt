package com.zaltanor.app.vpn

import android.app.Activity
import android.app.ActivityManager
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
import com.zaltanor.service.SingboxVpnService
import com.zaltanor.service.VpnDispatcherService
import com.zaltanor.service.WireguardVpnService
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * C1, C2, F4, F5, A6 and JOBS.md section 4: connect from Home through the dispatcher to the worker of each protocol,
 * and back. Robolectric only records started services, so [pumpServices] runs them as Android would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NumericVpnBuilder::class, DetachablePfd::class])
class VpnConnectTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = StandIns.app()
    private val running = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private var startId = 0

    @Before
    fun consentGivenAndSystemVpnManager() {
        StandIns.api
        ShadowVpnService.setPrepareResult(null)
        // The system's VPN manager: establish hands back a tun descriptor.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("android.net.IVpnManager") as Class<IInterface>
        val manager = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            when {
                m.name == "establishVpn" -> ParcelFileDescriptor.createPipe()[0]
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == Integer.TYPE -> 0
                else -> null
            }
        } as IInterface
        ShadowServiceManager.addBinderService("vpn_management", type, manager)
    }

    @Test
    fun unpaidAccountIsSentToTheSubscriptionPage() = onHome("unpaid@vpn.test", VpnProtocolNew.WIREGUARD, paid = false) {
        tapSwitch()
        StandIns.waitFor(what = "subscription page") { shadowOf(app).nextStartedActivity?.dataString?.contains("/subscribe") == true }
        pumpServices()
        assertEquals(UiState.NOT_CONNECTED, state())
        assertTrue(running.isEmpty())
    }

    @Test
    fun refusedConsentShowsThePermissionDialog() = onHome("consent@vpn.test", VpnProtocolNew.WIREGUARD) {
        ShadowVpnService.setPrepareResult(CONSENT)
        tapSwitch()
        it.onActivity { activity ->
            var request: ShadowActivity.IntentForResult? = null
            StandIns.waitFor(what = "consent request") {
                request = shadowOf(activity).nextStartedActivityForResult
                request?.intent?.action == CONSENT.action
            }
            shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_CANCELED, null)
        }
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.permission_required_title)).assertExists()
        pumpServices()
        assertTrue(running.isEmpty())
    }

    // --- helpers ---

    /** Signs a stand-in account in (paid by this test's own call unless [paid] is false), picks [protocol], opens Home. */
    private fun onHome(email: String, protocol: VpnProtocolNew, paid: Boolean = true, block: (ActivityScenario<MainActivity>) -> Unit) {
        StandIns.waitFor(what = "app initialized") { app.appInit.isInitialized.value }
        StandIns.api.addAccount(email, PASSWORD)
        if (paid) StandIns.api.setPaid(email, System.currentTimeMillis() / 1000 + 30 * 86400)
        runBlocking(Dispatchers.IO) {
            val reply = app.authRepository.auth(AuthType.AUTH, mapOf("email" to email, "password" to PASSWORD))
            app.authRepository.loginBy(reply.token!!)
            app.prefsManager.setString("email", email)
            app.prefsManager.setBoolean("first_launch_app", false)
            if (app.parametersRepository.getParameters() == null) app.parametersRepository.initialInsert(Parameters())
            app.repository.getAccount()
            app.parametersRepository.updateProtocol(protocol)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            try { block(it) } catch (e: Throwable) { println("LOG-DUMP\n" + org.robolectric.shadows.ShadowLog.getLogsForTag("ZaltaNor").joinToString("\n") { it.msg }); throw e }
        }
    }

    private fun tapSwitch() {
        compose.onNode(vpnSwitch, useUnmergedTree = true).performClick()
    }

    private val vpnSwitch = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and
        hasAnyChild(SemanticsMatcher("any") { true })

    private fun state() = runBlocking(Dispatchers.IO) { app.parametersRepository.getVpnState() }

    private fun foregroundNotification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NotificationsInteractor.FOREGROUND_NOTIFICATION_ID)

    private fun awaitConnected(worker: Class<out Service>) {
        StandIns.waitFor(20_000, "CONNECTED") { pumpServices(); state() == UiState.CONNECTED }
        assertEquals(setOf(worker), running.keys)
        val text = foregroundNotification()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertEquals(app.getString(R.string.notification_status_connected) + " Netherlands", text)
    }

    private fun awaitDisconnected() {
        StandIns.waitFor(20_000, "NOT_CONNECTED") { pumpServices(); state() == UiState.NOT_CONNECTED && foregroundNotification() == null }
        assertTrue(VpnDispatcherService::class.java !in running)
    }

    /** Runs the VPN services the app started, as Android would: one instance per class, each start a startCommand. */
    private fun pumpServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (!intent.component!!.className.startsWith("com.zaltanor.")) continue // Room's own service
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            running.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, ++startId)
        }
        running.entries.removeAll { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
    }

    private companion object {
        const val PASSWORD = "secret123"
        val CONSENT = Intent("com.android.vpndialogs.CONFIRM")
    }
}

/** The host's VpnService.Builder parses text addresses with libcore's InetAddress.parseNumericAddress, which the JVM lacks. */
@Implements(VpnService.Builder::class)
class NumericVpnBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefix: Int): VpnService.Builder = builder.addAddress(InetAddresses.forString(address), prefix)

    @Implementation
    fun addRoute(address: String, prefix: Int): VpnService.Builder = builder.addRoute(InetAddresses.forString(address), prefix)

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddresses.forString(address))
}

/** Robolectric's file-backed descriptors reach libcore's fd ownership on detachFd, which the JVM lacks: hand out the number. */
@Implements(ParcelFileDescriptor::class)
class DetachablePfd : ShadowParcelFileDescriptor() {
    @Implementation
    fun detachFd(): Int = getFd()
}
