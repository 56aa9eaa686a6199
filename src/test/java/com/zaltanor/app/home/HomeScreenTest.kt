/*
 * Robolectric Compose tests for the phone and TV home shell, all driven through a HomeKit built on
 * the same empty compose rule. Each test signs an account in with kit.signIn, launches the
 * activity, then acts through taps, typed text, remote keys or direct repository and view-model
 * calls. After each action the test waits on a visible text, a screen name or a stored value. The
 * waits are needed because the UI and storage update asynchronously. Robolectric shadows fake a
 * VPN network and process, advance the main looper clock and read a WebView's last loaded URL.
 */
package com.zaltanor.app.home

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.model.UiState
import com.zaltanor.app.view.home.HomeIntent
import com.zaltanor.app.view.home.HomeViewModel
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Home and the location picker, the in-app notifications, and the TV shell. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The rule starts no activity itself; kit.launch does, and the rule then finds and waits on
     * that activity's Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The kit shares this rule, so its waits and taps act on the same tree that the tests also
     * query directly through compose.onNode.
     */
    private val kit = HomeKit(compose)

    @Test
    fun paidHomeShowsStatusLocationAndPaidTill() {
        // The value is discarded, so this line matters only for whatever the first access of
        // StandIns.api sets up before signIn uses it; every test opens this way.
        StandIns.api
        kit.signIn("paid@home.test", paidDays = 30)
        kit.launch()
        kit.waitText(kit.str(R.string.status_not_connected))
        kit.waitText("Netherlands")
        // The state is written straight into the repository with no UI action, which checks that
        // the status text follows the stored VPN state.
        runBlocking { kit.app.parametersRepository.updateVpnState(UiState.CONNECTING) }
        kit.waitText(kit.str(R.string.status_connecting))
        // The expected line is built from the stored paidTill rather than from the 30 days, so it
        // does not depend on the moment signIn computed the end time.
        val paidTill = runBlocking { kit.app.parametersRepository.getParameters()!!.paidTill!! }
        val line = "Paid till " + SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(paidTill)
        kit.waitText(line)
        // A paid account goes to the payment page only when it asks to.
        assertTrue(kit.opened().isEmpty())
        // Only this tap may open a page, and the wait looks for the subscribe path with its token
        // query.
        kit.tap(line)
        kit.waitFor(what = "subscribe page") { kit.opened().any { "/subscribe?token=" in it } }
    }

    @Test
    fun pickerGroupsSearchesAndPicks() {
        StandIns.api
        kit.signIn("picker@home.test", paidDays = 30)
        kit.launch()
        kit.tap("Netherlands")
        kit.waitText(kit.str(R.string.locations_whitelists))
        // Both group headings and every country must show before searching, so the later
        // disappearances prove filtering and not slow loading.
        listOf("Germany", "Finland", "United States", kit.str(R.string.locations_non_recommended)).forEach { kit.waitText(it) }
        // "germ" in lower case still keeps Germany, so the filter must ignore case.
        kit.type("germ")
        kit.waitGone("Finland")
        assertTrue(kit.shows("Germany"))
        kit.type("zzz")
        kit.waitGone("Germany")
        assertFalse(listOf("Netherlands", "Finland", "United States").any { kit.shows(it) })
        // An empty query restores the full list, which is why Finland comes back.
        kit.type("")
        kit.waitText("Finland")
        kit.tap("Germany")
        kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        kit.waitText("Germany")
        // The pick is stored as the location code "de", not only shown.
        runBlocking { assertEquals("de", kit.app.parametersRepository.getLocation()?.code) }
    }

    @Test
    fun geoSplitToggleStoresChoiceAndAsksForReconnectWhenConnected() {
        StandIns.api
        kit.signIn("split@home.test", paidDays = 30)
        kit.launch()
        val notice = kit.str(R.string.settings_shadow_sharing_reconnect_needed)
        kit.waitText("Do not tunnel local-region sites")
        // onNode fails unless exactly one toggleable node exists. This first flip happens with no
        // tunnel up and turns the setting on.
        compose.onNode(isToggleable()).performClick()
        kit.waitFor(what = "split on") { kit.app.prefsManager.getBoolean("split_ru_enabled", false) }
        // The test idles before checking for absence, so a notice that was going to appear has had
        // its chance.
        compose.waitForIdle()
        assertFalse("no tunnel, no notice", kit.shows(notice))
        // With the app's tunnel up (the system reports a VPN network, the VPN process runs) a flip asks for a reconnect.
        tunnelUp()
        // The second flip turns the setting back off while tunnelUp's fake reports a running
        // tunnel.
        compose.onNode(isToggleable()).performClick()
        kit.waitText(notice)
        // The default of true means an absent key fails the check too; only a stored false passes.
        assertFalse(kit.app.prefsManager.getBoolean("split_ru_enabled", true))
    }

    @Test
    fun inAppNotificationsShowOnceAndGoAway() {
        StandIns.api
        kit.signIn("note@home.test", paidDays = 30)
        kit.launch()
        kit.waitText("Netherlands")
        val text = kit.str(R.string.message_always_on_enabled)
        // This returns the instance held by the current screen, so the pushed intents reach the UI
        // on display.
        val home = homeViewModel()
        // The same intent is pushed twice, and the count below shows the duplicate text is shown
        // only once.
        home.pushIntent(HomeIntent.ShowAlwaysOnMessage)
        home.pushIntent(HomeIntent.ShowAlwaysOnMessage)
        kit.waitText(text)
        compose.waitForIdle()
        assertEquals("one toast per text", 1, kit.texts().count { it == text })
        // Each toast goes away by itself after its 20 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // Before this, idleFor moved the paused main looper clock 21 s, one second past the
        // toast's lifetime, so its timer fired without any real waiting.
        kit.waitGone(text)
    }

    /**
     * The qualifiers give a 960×540 dp landscape screen in television UI mode, which makes the app
     * show its TV shell.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun tvMenuOpensOnFocusAndPagesOpenInAppBrowser() {
        StandIns.api
        kit.signIn("tv@home.test")
        kit.launch(tv = true)
        kit.waitText("Netherlands")
        // The side menu stays closed until focus moves left into it.
        assertFalse(kit.shows(kit.str(R.string.menu_item_subscription)))
        kit.key(listOf(Key.DirectionLeft))
        kit.waitText(kit.str(R.string.menu_item_subscription))
        kit.waitText("tv@home.test")
        // One Down from where Left puts focus, then Center, opens the subscription page in the
        // in-app TV browser.
        kit.key(listOf(Key.DirectionDown, Key.DirectionCenter))
        kit.waitFor(what = "tv browser") { kit.screen() == "TvWebScreen" }
        var url: String? = null
        kit.waitFor(what = "page") {
            // The page loads after the screen appears. Each round searches the decor view for a
            // WebView and reads its shadow's last loaded URL, and the loop repeats until one is
            // found.
            kit.scenario.onActivity { url = findWebView(it.window.decorView)?.let { w -> shadowOf(w).lastLoadedUrl } }
            url != null
        }
        assertTrue(url!!, url!!.startsWith("https://${StandIns.api.host()}/subscribe?token=") && url!!.endsWith("&theme=dark"))
        kit.back()
        kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        // Each pair is the count of Down presses after Left: 2 reaches settings and 3 reaches
        // about, and each ends with Back to home.
        listOf(2 to "SettingsTvScreen", 3 to "AboutScreen").forEach { (downs, screen) ->
            kit.key(listOf(Key.DirectionLeft) + List(downs) { Key.DirectionDown } + Key.DirectionCenter)
            kit.waitFor(what = screen) { kit.screen() == screen }
            kit.back()
            kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        }
        // Four Downs reach logout. Only the dialog title is checked, and nothing is confirmed.
        kit.key(listOf(Key.DirectionLeft) + List(4) { Key.DirectionDown } + Key.DirectionCenter)
        kit.waitText(kit.str(R.string.common_logout_title))
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun tvPickerWithRemote() {
        StandIns.api
        kit.signIn("tvpick@home.test", paidDays = 30)
        kit.launch(tv = true)
        kit.waitText("Netherlands")
        // The location button stands whole above the focused VPN switch.
        val location = compose.onAllNodes(hasText("Netherlands"), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        // The location node is found in the unmerged tree and takes the first match. Its top must
        // be at or below 0 and its bottom at or above the switch's top, so it is neither clipped
        // nor overlapped.
        val switch = compose.onNode(isFocused()).fetchSemanticsNode().boundsInRoot
        assertTrue("$location above $switch", location.top >= 0f && location.bottom <= switch.top)
        // Up from the focused switch lands on the location button.
        kit.key(listOf(Key.DirectionUp, Key.DirectionCenter))
        kit.waitFor(what = "picker") { kit.screen() == "LocationTvScreen" }
        kit.waitText(kit.str(R.string.locations_whitelists))
        kit.waitText("United States")
        kit.type("fin")
        kit.waitGone("Germany")
        kit.tap("Finland")
        kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        kit.waitText("Finland")
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun tvLanguageFromSettings() {
        StandIns.api
        kit.signIn("tvlang@home.test")
        kit.launch(tv = true)
        kit.waitText("Netherlands")
        kit.key(listOf(Key.DirectionLeft, Key.DirectionDown, Key.DirectionDown, Key.DirectionCenter))
        kit.waitFor(what = "settings") { kit.screen() == "SettingsTvScreen" }
        // The remote on the language selector: Right opens the choices, Down to the second, Center picks it.
        compose.onNode(hasText(kit.str(R.string.settings_language)) and hasClickAction())
            .performSemanticsAction(SemanticsActions.RequestFocus)
        // RequestFocus was applied to the clickable node carrying the language label, not its
        // plain label, so Right starts from a known focus.
        kit.key(listOf(Key.DirectionRight))
        kit.waitText("Русский")
        kit.key(listOf(Key.DirectionDown, Key.DirectionCenter))
        kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        // The Netherlands name in Russian on home shows the new locale reached the UI, and the
        // stored locale is checked next.
        kit.waitText("Нидерланды")
        assertEquals("ru", kit.app.prefsManager.getLocale())
    }

    /**
     * This reads the navigator's last replayed screen, which throws if none was emitted, and uses
     * it as the ViewModelStoreOwner. ViewModelProvider then returns the HomeViewModel already in
     * that store.
     */
    private fun homeViewModel(): HomeViewModel {
        var screen: ViewModelStoreOwner? = null
        kit.scenario.onActivity { screen = it.navigator.observeScreenChange().replayCache.last().screen }
        return ViewModelProvider(screen!!)[HomeViewModel::class.java]
    }

    /**
     * The search is depth-first in child order and returns the first WebView found, or null when
     * the tree has none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * This fakes both signs the test's own comment names for a running tunnel: the active network
     * reports a VPN transport, and a process named the package plus ":singbox_process" is running.
     */
    private fun tunnelUp() {
        val app = kit.app
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        val process = ActivityManager.RunningAppProcessInfo().apply { processName = app.packageName + ":singbox_process" }
        // setProcesses replaces the shadow's process list, so only this process is reported.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
    }
}
