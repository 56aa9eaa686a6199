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

/** F6–F8: push messages delivered to RSVFirebaseMessagingService as the FCM host does, their tray taps, the token. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun service() = Robolectric.buildService(RSVFirebaseMessagingService::class.java).create().get()

    private fun push(service: RSVFirebaseMessagingService, vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("push@fcm.test").setData(mapOf(*data)).build())

    private fun notifications() =
        shadowOf(StandIns.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun savedTokenIsRegisteredOnceOnStart() {
        val app = signIn("push-token@b.test")
        ActivityScenario.launch(MainActivity::class.java).use {
            StandIns.waitFor(what = "register-push") { app.prefsManager.getString("synced_firebase_token").isNotEmpty() }
        }
        assertEquals(setOf("fcm-push-token@b.test"), StandIns.api.pushTokens("push-token@b.test"))
        assertEquals("fcm-push-token@b.test", app.prefsManager.getString("synced_firebase_token"))
        val body = StandIns.api.lastBody("register-push")
        assertEquals("android", JsonParser.parseString(body).asJsonObject["platform"].asString)
        // Unchanged: nothing is sent again; a new token from Firebase is registered in its place.
        val requests = StandIns.api.requests().size
        assertEquals(UP_TO_DATE, runBlocking { app.pushRegistrationManager.registerFbTokenIfNeeded() })
        assertEquals(requests, StandIns.api.requests().size)
        service().onNewToken("fcm-new")
        assertEquals(REGISTERED, runBlocking { app.pushRegistrationManager.registerFbTokenIfNeeded() })
        assertEquals("fcm-new", app.prefsManager.getString("synced_firebase_token"))
        assertTrue(StandIns.api.pushTokens("push-token@b.test").contains("fcm-new"))
    }
}
