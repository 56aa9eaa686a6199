/*
 * Robolectric Compose tests for the phone shell after sign-in. Each test drives HomeKit against
 * StandIns.api and checks three things: the screen, what the app stored (Room rows, preferences,
 * repository parameters) and what the server recorded (request names, bodies, push tokens,
 * sessions). Pages opened outside the app are read through kit.opened(). Some tests call it once
 * with the result dropped before the pages they check, and later checks call single() on each
 * result. So each result must hold only the page from its own tap.
 */
package com.zaltanor.app.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.model.ThemeMode
import com.zaltanor.app.view.auth.AuthType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone shell: sign-in sync, drawer and menu links, logout, theme, language. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val kit = HomeKit(compose)

    @Test
    fun signInSyncsDataIntoRoomAndPrefs() {
        StandIns.api
        // Here the app launches before sign-in, so the on-screen form is used rather than
        // kit.signIn.
        kit.launch()
        kit.signInOnScreen("sync@home.test")
        val app = kit.app
        // Home shows what the sync stored; a first launch without a subscription opens the payment page.
        kit.waitText("Netherlands")
        // The first launch without a subscription shows the no-subscription status.
        kit.waitText(kit.str(R.string.subscription_status_no_subscription))
        // The sync is checked only once the web token is stored.
        kit.waitFor(what = "web token") { app.prefsManager.getString("web_token").isNotEmpty() }
        runBlocking {
            // After the sync, Room holds exactly 4 location rows, the parameters row has the
            // signed-in email, and the chosen location is "nl".
            assertEquals(4, app.database.locationDao.readAll().size)
            assertEquals("sync@home.test", app.parametersRepository.getParameters()?.email)
            assertEquals("nl", app.parametersRepository.getLocation()?.code)
        }
        assertEquals(StandIns.api.baseUrl() + "/lk", app.prefsManager.getString("lk_url"))
        assertTrue(app.prefsManager.getString("wireguard_template").isNotEmpty())
        // Each of the seven request names must appear at least once; their order and repeats are
        // not checked.
        val requests = StandIns.api.requests()
        listOf("hosts", "account", "translations", "web-token", "wg", "awg", "obfs/xray").forEach {
            assertTrue("$it in $requests", it in requests)
        }
        // single() demands exactly one opened page. It must carry a token, android as the
        // platform, English and the light theme.
        val subscribe = kit.opened().single()
        assertTrue(subscribe, subscribe.startsWith("https://${StandIns.api.host()}/subscribe?token=") &&
            subscribe.endsWith("&platform=android&lang=en&theme=light"))
    }

    @Test
    fun drawerReachesEveryScreenAndWebPage() {
        StandIns.api
        kit.signIn("menu@home.test", paidDays = 30)
        kit.launch()
        kit.waitText("Netherlands")
        // The wait is for the web token, since the account, devices and gift links embed it.
        kit.waitFor(what = "web token") { kit.app.prefsManager.getString("web_token").isNotEmpty() }
        kit.opened()
        kit.openDrawer()
        kit.waitText("menu@home.test")
        // Back closes the drawer, confirmed by the exit item disappearing.
        kit.back()
        kit.waitGone(kit.str(R.string.menu_item_exit))
        // Promo and free VPN both lead to PromoScreen. Each item is opened from a fresh drawer and
        // left with Back.
        listOf(
            R.string.menu_item_settings to "SettingsScreen", R.string.menu_item_promo to "PromoScreen",
            R.string.menu_item_freevpn to "PromoScreen", R.string.menu_item_support to "ChatScreen",
            R.string.menu_item_about to "AboutScreen",
        ).forEach { (item, screen) ->
            kit.openDrawer()
            kit.tap(item)
            kit.waitFor(what = screen) { kit.screen() == screen }
            kit.back()
            kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        }
        val token = kit.app.prefsManager.getString("web_token")
        val lk = StandIns.api.baseUrl() + "/lk"
        // Each expected URL is matched with contains. Subscription is checked by host and path
        // prefix only, and FAQ only by its path and theme.
        listOf(
            R.string.menu_item_account to "$lk?token=$token&platform=android&theme=light",
            R.string.menu_item_devices to "$lk/profile?token=$token&theme=light#devices",
            R.string.menu_item_gift to "$lk/gift?token=$token&theme=light",
            R.string.menu_item_subscription to "https://${StandIns.api.host()}/subscribe?token=",
            R.string.menu_item_faq to "/faq?theme=light",
        ).forEach { (item, url) ->
            kit.openDrawer()
            kit.tap(item)
            // Tapping a page item closes the drawer, and the opened list is read only after that.
            kit.waitGone(kit.str(R.string.menu_item_exit))
            val opened = kit.opened()
            assertTrue("$url in $opened", opened.single().contains(url))
        }
    }

    @Test
    fun languageSwitchReachesActivityServerTextsAndRequests() {
        StandIns.api
        kit.signIn("lang@home.test")
        kit.launch()
        kit.waitText("Netherlands")
        kit.openDrawer()
        kit.tap(R.string.menu_item_settings)
        // Tapping the current language opens the choices, and the next tap picks one.
        kit.tap("English")
        kit.tap("Русский")
        kit.waitFor(what = "locale") { kit.app.prefsManager.getLocale() == "ru" }
        var language = ""
        // The activity's configuration is polled apart from the stored pref, since the activity
        // must pick up the new locale too.
        kit.waitFor(what = "activity locale") {
            kit.scenario.onActivity { language = it.resources.configuration.locales[0].language }
            language == "ru"
        }
        kit.back()
        // Home shows the server's Russian names and texts.
        kit.waitText("Нидерланды")
        // This is the localized name of the split-tunnel option shown on home.
        kit.waitText("Не туннелировать сайты региона")
        // Back in the app, the refresh asks the server in the new language.
        kit.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        // Moving to STARTED and back to RESUMED imitates leaving the app and returning, which
        // fires the refresh.
        kit.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        // The regex allows whitespace after the colon, and orEmpty gives an empty string while no
        // hosts body has been recorded.
        kit.waitFor(what = "request in ru") { Regex("\"lang\":\\s*\"ru\"") in StandIns.api.lastBody("hosts").orEmpty() }
    }

    @Test
    fun logoutAsksThenClearsUserAndReturnsToSignIn() {
        StandIns.api
        kit.launch()
        kit.signInOnScreen("bye@home.test")
        kit.waitText("Netherlands")
        val app = kit.app
        // The push token must be on the server before logout, so its later removal can be
        // observed.
        kit.waitFor(what = "push token") { "fcm-bye" in StandIns.api.pushTokens("bye@home.test") }
        kit.openDrawer()
        kit.tap(R.string.menu_item_exit)
        // Cancel must leave the user signed in.
        kit.tap(R.string.common_cancel)
        kit.waitGone(kit.str(R.string.common_logout_title))
        assertTrue(app.authRepository.isAuthorized())
        kit.openDrawer()
        kit.tap(R.string.menu_item_exit)
        kit.tap(R.string.common_logout_text_confirm)
        // The forgot-password text marks the sign-in screen.
        kit.waitText(kit.str(R.string.login_forgot_password))
        assertEquals("AuthScreen", kit.screen())
        // The logout clears the authorization, all stored locations and the parameters row.
        assertTrue(!app.authRepository.isAuthorized())
        runBlocking {
            assertTrue(app.database.locationDao.readAll().isEmpty())
            assertNull(app.parametersRepository.getParameters())
        }
        // A manual logout also drops this device's push registration on the server.
        kit.waitFor(what = "drop-push") { StandIns.api.pushTokens("bye@home.test").isEmpty() }
    }

    @Test
    fun sessionReplacedElsewhereLogsOutOnStart() {
        StandIns.api
        kit.signIn("kicked@home.test")
        // Another device signs in and ends the session the app holds.
        val session = StandIns.api.sessions("kicked@home.test").single()
        // Exactly one session exists after signIn. This new sign-in passes it as client_to_kick
        // before the app launches.
        runBlocking {
            kit.app.authRepository.auth(AuthType.AUTH,
                mapOf("email" to "kicked@home.test", "password" to HomeKit.PASSWORD, "client_to_kick" to session))
        }
        kit.launch()
        // The sign-in screen appearing is the sign that start-up found the session gone, and
        // 20_000 is passed as the limit.
        kit.waitText(kit.str(R.string.login_forgot_password), 20_000)
        // Being kicked clears the same local data as a manual logout does.
        assertTrue(!kit.app.authRepository.isAuthorized())
        runBlocking {
            assertNull(kit.app.parametersRepository.getParameters())
            assertTrue(kit.app.database.locationDao.readAll().isEmpty())
        }
    }

    @Test
    fun themeChoiceReachesAppAndPages() {
        StandIns.api
        kit.signIn("theme@home.test")
        kit.launch()
        kit.waitText("Netherlands")
        kit.opened()
        kit.openDrawer()
        kit.tap(R.string.menu_item_settings)
        kit.tap(R.string.settings_theme_title)
        kit.tap(kit.str(R.string.theme_dark))
        var theme: ThemeMode? = null
        // The theme flow is read inside onActivity on every round until it turns DARK.
        kit.waitFor(what = "dark") { kit.scenario.onActivity { theme = it.themeManager.themeFlow.value }; theme == ThemeMode.DARK }
        // The choice is stored as the enum name.
        assertEquals("DARK", kit.app.prefsManager.getString("theme"))
        kit.back()
        kit.openDrawer()
        kit.tap(R.string.menu_item_subscription)
        // Subscription URLs ended in light before this, so a dark suffix shows the choice reaches
        // page links.
        kit.waitFor(what = "page") { kit.opened().any { it.endsWith("&theme=dark") } }
    }
}
