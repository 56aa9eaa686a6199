/*
 * Robolectric tests that build RemoteMessage objects and pass them straight to
 * RSVFirebaseMessagingService.onMessageReceived, each keyed by a data "event" value. The effects
 * are read from tray notifications in the NotificationManager shadow, from stored preferences and
 * parameters, from StandIns.api's recorded requests and push tokens, and from services and
 * activities the app starts. PushSupport's signIn runs before every event except the signed-out
 * one, and it saves an "fcm-" token for the start-up registration test to expect. Tray taps are
 * replayed by sending a notification's PendingIntent and passing the intent it started to the
 * running MainActivity.
 */
package com.zaltanor.app.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.zaltanor.app.R
import com.zaltanor.app.domain.PushRegistrationManager.FbTokenRegistrationStatus.REGISTERED
import com.zaltanor.app.domain.PushRegistrationManager.FbTokenRegistrationStatus.UP_TO_DATE
import com.zaltanor.app.view.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.zaltanor.app.StandIns
import com.zaltanor.app.fcm.PushMessage
import com.zaltanor.app.fcm.RSVFirebaseMessagingService
import com.zaltanor.app.model.UiState
import com.zaltanor.app.util.LiveDataReceivers
import com.zaltanor.service.VpnDispatcherService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages delivered to RSVFirebaseMessagingService as the FCM host does, their tray taps, the token. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * The rule starts no activity; the tray test launches MainActivity itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each call builds a new service and runs its onCreate. The app state it acts on is shared
     * between calls.
     */
    private fun service() = Robolectric.buildService(RSVFirebaseMessagingService::class.java).create().get()

    /**
     * Only the data map matters here. mapOf keeps the last value for a repeated key.
     */
    private fun push(service: RSVFirebaseMessagingService, vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("push@fcm.test").setData(mapOf(*data)).build())

    private fun notifications() =
        shadowOf(StandIns.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun everyEventHasItsEffect() {
        StandIns.api
        val service = service()
        // The app is not signed in yet, so the push must post nothing.
        push(service, "event" to "textMessage", "text" to "Signed out")
        assertTrue("a push while signed out is dropped", notifications().isEmpty())
        val app = signIn("push-events@b.test")

        push(service, "event" to "open_payments", "text" to "Pay")
        // single() also proves this is the first notification posted after sign-in. The saved
        // intent carries the event so the tap can act on it.
        val pay = shadowOf(notifications().single().contentIntent).savedIntent
        assertEquals("open_payments", pay.getStringExtra("event"))

        push(service, "event" to "textMessage", "title" to "Hello", "text" to "News for you")
        val text = notifications().last()
        assertEquals("Hello", text.extras.getString("android.title"))
        assertEquals("News for you", text.extras.getString("android.text"))
        // A plain text message's tap intent carries no event extra.
        assertNull("each push opens with its own extras", shadowOf(text.contentIntent).savedIntent.getStringExtra("event"))

        // The Unconfined dispatcher starts collecting right away on this thread, so the collector
        // is already waiting when the support push arrives; first() takes one value.
        val chat = CoroutineScope(Dispatchers.Unconfined).async { LiveDataReceivers.messageNotifier.first() }
        push(service, "event" to "supportMessage", "id" to "7", "text" to "Support answers")
        assertEquals(PushMessage(7, "Support answers"), runBlocking { chat.await() })
        // The three are payments, text and support, so a support message also posts a
        // notification.
        assertEquals(3, notifications().size)
        // An empty domain field does not stop the notification.
        push(service, "event" to "textMessage", "text" to "No domain", "domain" to "")
        assertTrue(notifications().any { it.extras.getString("android.text") == "No domain" })

        // The count taken before the push lets the wait tell the refresh's request apart from the
        // earlier ones.
        val hostsBefore = StandIns.api.requests().count { it == "hosts" }
        push(service, "event" to "refresh_locations")
        StandIns.waitFor(what = "hosts") { StandIns.api.requests().count { it == "hosts" } > hostsBefore }

        push(service, "event" to "refresh_subscription", "paid_till" to "2000000000")
        // The push gives seconds and the app stores milliseconds: 2000000000 × 1000 =
        // 2_000_000_000_000.
        StandIns.waitFor(what = "paid_till") { runBlocking { app.parametersRepository.getParameters()?.paidTill } == 2_000_000_000_000L }

        // This seeds an old domain and IP, so the next push must replace the domain and clear the
        // IP.
        app.prefsManager.saveApiDomainAndIp("old.test", "192.0.2.1")
        push(service, "event" to "update_domain", "domain" to StandIns.api.host())
        assertEquals(StandIns.api.host(), app.prefsManager.getResolvedDomain())
        assertNull(app.prefsManager.getResolvedIp())
        // The url value is stored as the resolved domain as given, port included.
        push(service, "event" to "update_urls", "url" to "127.0.0.1:1")
        assertEquals("127.0.0.1:1", app.prefsManager.getResolvedDomain())
        // The real host is restored with no IP, so later requests reach StandIns.api again.
        app.prefsManager.saveApiDomainAndIp(StandIns.api.host(), null)

        // With the state set to CONNECTED and the user wanting a VPN, the stop event has something
        // to undo.
        runBlocking { app.parametersRepository.updateVpnState(UiState.CONNECTED) }
        app.prefsManager.setUserWantsVpn(true)
        push(service, "event" to "stop_vpn")
        val started = mutableListOf<Intent>()
        StandIns.waitFor(what = "disconnect") {
            // nextStartedService pops queued intents until null. Collecting them on every round
            // keeps any intent popped before the state changed.
            started += generateSequence { shadowOf(app).nextStartedService }
            runBlocking { app.parametersRepository.getVpnState() } == UiState.NOT_CONNECTED &&
                started.any { it.component?.className == VpnDispatcherService::class.java.name }
        }
        assertTrue(!app.prefsManager.getUserWantsVpn())
        // The last intent sent to VpnDispatcherService must be the shutdown action.
        val shutdown = started.last { it.component?.className == VpnDispatcherService::class.java.name }
        assertEquals("com.zaltanor.app.standalone.ACTION_SHUTDOWN", shutdown.action)
    }

    @Test
    fun trayTapOpensItsScreenAndLogoutPushSignsOut() {
        val app = signIn("push-tray@b.test")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            val service = service()
            // A tap sends the notification's PendingIntent; the system hands it to the running activity.
            fun tapLast(): Intent {
                // nextStartedActivity pops the intent the send recorded; the activity is not
                // handed it otherwise.
                notifications().last().contentIntent.send()
                val intent = shadowOf(app).nextStartedActivity
                scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }
                compose.waitForIdle()
                return intent
            }
            push(service, "event" to "open_payments", "text" to "Pay")
            assertEquals("open_payments", tapLast().getStringExtra("event"))
            // Handling the payments tap starts one more activity, whose data is the subscribe URL.
            val browser = shadowOf(app).nextStartedActivity
            assertTrue(browser.data.toString(), browser.data.toString().contains("/subscribe?token="))

            push(service, "event" to "supportMessage", "id" to "3", "text" to "Hi")
            assertEquals("supportMessage", tapLast().getStringExtra("event"))
            // The support tap must leave ChatScreen as the navigator's last screen.
            scenario.onActivity { assertEquals("ChatScreen", it.navigator.observeScreenChange().replayCache.last().screen.javaClass.simpleName) }

            push(service, "event" to "logout")
            // waitWithClock also runs the main looper's clock, so delays in the logout path can
            // finish.
            waitWithClock("logout") { app.prefsManager.getString("token").isEmpty() }
            compose.waitForIdle()
            compose.onNodeWithText(app.getString(R.string.login_forgot_password)).assertIsDisplayed()
        }
    }

    @Test
    fun savedTokenIsRegisteredOnceOnStart() {
        val app = signIn("push-token@b.test")
        ActivityScenario.launch(MainActivity::class.java).use {
            // The saved token counts as synced once synced_firebase_token is filled in. use then
            // closes the activity.
            StandIns.waitFor(what = "register-push") { app.prefsManager.getString("synced_firebase_token").isNotEmpty() }
        }
        // The server holds exactly one token, the one signIn saved.
        assertEquals(setOf("fcm-push-token@b.test"), StandIns.api.pushTokens("push-token@b.test"))
        assertEquals("fcm-push-token@b.test", app.prefsManager.getString("synced_firebase_token"))
        val body = StandIns.api.lastBody("register-push")
        // The registration body must name the android platform.
        assertEquals("android", JsonParser.parseString(body).asJsonObject["platform"].asString)
        // Unchanged: nothing is sent again; a new token from Firebase is registered in its place.
        val requests = StandIns.api.requests().size
        // An unchanged token gives UP_TO_DATE and leaves the request count the same.
        assertEquals(UP_TO_DATE, runBlocking { app.pushRegistrationManager.registerFbTokenIfNeeded() })
        assertEquals(requests, StandIns.api.requests().size)
        // A new token from a fresh service instance makes the next check return REGISTERED and
        // update the synced value. contains only requires the new token to be there, without
        // checking whether the old one is gone.
        service().onNewToken("fcm-new")
        assertEquals(REGISTERED, runBlocking { app.pushRegistrationManager.registerFbTokenIfNeeded() })
        assertEquals("fcm-new", app.prefsManager.getString("synced_firebase_token"))
        assertTrue(StandIns.api.pushTokens("push-token@b.test").contains("fcm-new"))
    }
}
