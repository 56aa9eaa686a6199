package com.zaltanor.app.settings

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onAncestors
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.zaltanor.app.StandIns
import com.zaltanor.app.view.MainActivity
import androidx.test.core.app.ActivityScenario
import android.app.UiModeManager
import android.os.Looper
import java.time.Duration
import android.content.res.Configuration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own singleton [T] from its Hilt graph (the provider field of the generated singleton component). */
@Suppress("UNCHECKED_CAST")
fun <T> singleton(provider: String): T {
    val component = StandIns.app().generatedComponent()
    val field = component.javaClass.getDeclaredField(provider).apply { isAccessible = true }
    return (field.get(component) as javax.inject.Provider<T>).get()
}

/** Small steps the settings tests share: sign in through the sign-in screen, tap texts, read the screen. */
class SettingsKit(private val compose: ComposeTestRule) {
    lateinit var scenario: ActivityScenario<MainActivity>

    /** Launches the app's launcher activity as the host does. */
    fun launch(tv: Boolean = false): ActivityScenario<MainActivity> {
        RuntimeEnvironment.setQualifiers(if (tv) "w960dp-h540dp-television" else "w411dp-h891dp")
        if (tv) shadowOf(StandIns.app().getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val prefs = StandIns.app().prefsManager
        prefs.setBoolean("settings_test_mark", true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The signed-out start clears the prefs once its clean-up ends; after it, the host (no
        // /system/bin/ping) keeps the location pings inside their gate and has its FCM token.
        waitFor(what = "start-up clean-up") { !prefs.getBoolean("settings_test_mark", false) }
        prefs.setRequestTimestamp("ping_ts", 3_600_000)
        prefs.setString("firebase_token", "fcm-settings")
        return scenario
    }

    fun str(id: Int): String = StandIns.app().getString(id)

    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun shows(text: String) = texts().any { text in it }

    /** Waits (real time) for [condition] while the main looper's clock runs along, so the app's delays pass. */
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

    fun screen(): String {
        var name = ""
        scenario.onActivity { name = it.navigator.observeScreenChange().replayCache.last().screen.javaClass.simpleName }
        return name
    }

    /** Taps the [n]-th node showing [text] (-1: the last, e.g. a dialog's item over the screen). */
    fun tap(text: String, n: Int = 0) {
        waitText(text)
        val nodes = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)
        val node = nodes[if (n < 0) nodes.fetchSemanticsNodes().size + n else n]
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** Signs [email] in on the sign-in screen (the account is made on the API stand-in). */
    fun signIn(email: String, password: String = "secret123") {
        StandIns.api.addAccount(email, password)
        waitText(str(com.zaltanor.app.R.string.login_forgot_password))
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(password)
        tap(str(com.zaltanor.app.R.string.login_sign_in), 1)
        waitFor(20_000, "home") { screen() == "HomeScreen" }
    }

    /** Opens the drawer from home and taps a menu item. */
    fun menu(itemRes: Int) {
        // A toast over the toolbar takes the tap: close it first (its button at the top right).
        val toastClose = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))
        toastClose.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < 80 }.takeIf { it >= 0 }?.let { toastClose[it].performClick() }
        waitFor(what = "menu button") {
            compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().any { it.boundsInRoot.left < 50 && it.boundsInRoot.top < 50 }
        }
        val clickable = compose.onAllNodes(hasClickAction())
        val navIcon = clickable.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.width < 200 }.minBy { it.value.boundsInRoot.top + it.value.boundsInRoot.left }.index
        clickable[navIcon].performClick()
        tap(str(itemRes))
    }

    /** Taps the TV menu item at [index] (HOME, SUBSCRIPTION, SETTINGS, ABOUT, EXIT): its focusable box, which has no text while the menu is compact. */
    fun tvMenu(index: Int) {
        val menu = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Focused))
        val items = menu.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.left == 0f }.sortedBy { it.value.boundsInRoot.top }
        menu[items[index].index].performTouchInput { click() }
        compose.waitForIdle()
    }

    /** Moves the D-pad focus onto the element showing [text] (a TV tab fires on focus). */
    fun focus(text: String) {
        waitText(text)
        // A remote has no touch mode: leave it, as a D-pad key would, so the focus lands.
        scenario.onActivity { it.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocusFromTouch() }
        val node = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[0]
        val focusable = SemanticsMatcher.keyIsDefined(SemanticsActions.RequestFocus)
        val target = if (focusable.matches(node.fetchSemanticsNode())) node else node.onAncestors().filter(focusable).onFirst()
        // Entering a focus group (the tab row restores its last tab) may land elsewhere first, as the D-pad would; then move on.
        repeat(2) { target.performSemanticsAction(SemanticsActions.RequestFocus); compose.waitForIdle() }
    }

    /** The remote's centre key on the element showing [text]. */
    @OptIn(ExperimentalTestApi::class)
    fun press(text: String) {
        focus(text)
        compose.onNode(isFocused()).performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
    }

    /** Whether the switch, radio or box on the row showing [text] is on (the control nearest the text's line). */
    fun isOn(text: String): Boolean {
        waitText(text)
        val controls = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected) or
            SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState), useUnmergedTree = true).fetchSemanticsNodes()
        for (node in compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes()) {
            val t = node.boundsInRoot
            val c = controls.filter { it.boundsInRoot.top < t.bottom + 24 && it.boundsInRoot.bottom > t.top - 24 }
                .filter { it.config.getOrNull(SemanticsProperties.Text)?.any { s -> s.text != text } != true }
                .minByOrNull { kotlin.math.abs(it.boundsInRoot.center.y - t.center.y) } ?: continue
            return c.config.getOrNull(SemanticsProperties.Selected) ?: (c.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On)
        }
        return false
    }

    fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { compose.waitForIdle() }

    fun log() = org.robolectric.shadows.ShadowLog.getLogsForTag("ZaltaNor").forEach { println("LOG> " + it.msg) }

    fun dump(tag: String = "") = println("-- $tag: " + texts().filter { it.isNotBlank() }.joinToString(" | "))
}
