package com.zaltanor.app.home

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ActivityScenario
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.view.MainActivity
import com.zaltanor.app.view.auth.AuthType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Steps the home/shell tests share: sign in, launch (phone or TV), read and drive the screen. */
class HomeKit(private val compose: ComposeTestRule) {
    lateinit var scenario: ActivityScenario<MainActivity>
    val app get() = StandIns.app()

    fun str(id: Int): String = app.getString(id)

    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun shows(text: String) = texts().any { text in it }

    /**
     * Waits (real time) until [condition] holds while the main looper's clock runs along, so the
     * app's timeouts and delays on the main thread pass as they would on a device.
     */
    fun waitFor(ms: Long = 15_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            compose.waitForIdle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun waitText(text: String, ms: Long = 15_000) = waitFor(ms, "\"$text\" in ${texts()}") { shows(text) }

    fun waitGone(text: String) = waitFor(what = "\"$text\" gone from ${texts()}") { !shows(text) }

    fun tap(text: String, n: Int = 0) {
        waitText(text)
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[n].performClick()
        compose.waitForIdle()
    }

    fun tap(id: Int) = tap(str(id))

    /** A key of the TV remote, pressed on the focused element. */
    @OptIn(ExperimentalTestApi::class)
    fun key(keys: List<Key>) = keys.forEach {
        compose.onNode(isFocused()).performKeyInput { pressKey(it) }
        compose.waitForIdle()
    }

    fun back() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    fun type(text: String) = compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(text)

    /** The phone drawer, opened with the menu button of the Home toolbar. */
    fun openDrawer() {
        compose.onAllNodes(hasClickAction())[0].performClick()
        waitText(str(R.string.menu_item_exit))
    }

    fun screen(): String {
        var name = ""
        scenario.onActivity { name = it.navigator.observeScreenChange().replayCache.last().screen.javaClass.simpleName }
        return name
    }

    /** The links handed to the browser since the last call. */
    fun opened(): List<String> = generateSequence { shadowOf(app).nextStartedActivity }
        .filter { it.action == Intent.ACTION_VIEW }.map { it.dataString.orEmpty() }.toList()

    /** The host has no /system/bin/ping: stamp the location ping as just done so none is started. */
    private fun skipPing() = app.prefsManager.setRequestTimestamp("ping_ts", 3_600_000)

    /** The FCM token the device got (onNewToken), so no test asks Firebase for one. */
    private fun fcmToken(email: String) = app.prefsManager.setString("firebase_token", "fcm-" + email.substringBefore('@'))

    /** Signs in on the sign-in screen (the account is made on the API stand-in) and waits for Home. */
    fun signInOnScreen(email: String) {
        StandIns.api.addAccount(email, PASSWORD)
        waitText(str(R.string.login_forgot_password))
        // A person takes a few seconds to type: the signed-out start's clean-up (it waits up to 2 s
        // for the VPN dispatcher, then resets the prefs) ends meanwhile.
        waitFor(what = "signed-out clean-up") { app.prefsManager.getLong("ping_ts", 0L) == 0L }
        skipPing()
        fcmToken(email)
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(PASSWORD)
        tap(str(R.string.login_sign_in), 1)
        waitFor(20_000, "home") { screen() == "HomeScreen" }
    }

    /** Signs in the way AuthViewModel does after the sign-in screen (token, Parameters row, account). */
    fun signIn(email: String, paidDays: Int = 0) {
        StandIns.api.addAccount(email, PASSWORD)
        if (paidDays > 0) StandIns.api.setPaid(email, System.currentTimeMillis() / 1000 + paidDays * 86_400L)
        // AppInit logs out a token without Parameters: let it finish first.
        StandIns.waitFor(what = "app init") { app.appInit.isInitialized.value }
        runBlocking(Dispatchers.IO) {
            val reply = app.authRepository.auth(AuthType.AUTH, mapOf("email" to email, "password" to PASSWORD))
            app.authRepository.loginBy(reply.token!!)
            app.prefsManager.setString("email", email)
            if (app.parametersRepository.getParameters() == null) app.parametersRepository.initialInsert(Parameters())
            app.repository.getAccount()
        }
        skipPing()
        fcmToken(email)
    }

    fun launch(tv: Boolean = false) {
        skipPing()
        if (tv) {
            val modes = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            shadowOf(modes).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    companion object {
        const val PASSWORD = "secret123"
    }
}
