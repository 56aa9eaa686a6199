package com.zaltanor.app.auth

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.di.QuickTileServiceEntryPoint
import com.zaltanor.app.util.ApiDomainProvider
import com.zaltanor.app.view.MainActivity
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.gohttpclient.GoHttpClientCalls

/**
 * Sign-in, sign-up, recovery, the sessions limit, the TV code login, the log viewer and leaving the auth
 * screen, through the screens, view models and repositories as RsvApplication wires them, against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AuthTest {
    private companion object {
        /**
         * launch sets this key to true and waits until it reads false, which shows that the
         * start-up reset of the prefs has run.
         */
        const val MARK = "auth_test_before_start_up"
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Read on every access instead of being stored, so the value always comes from StandIns.app().
     */
    private val app get() = StandIns.app()
    private val api get() = StandIns.api

    @Before
    fun setUp() {
        // The first access starts the per-JVM servers and redirects the app's API settings to
        // them.
        StandIns.api
    }

    @Test
    fun signUpOpensHomeWithDataInRoomAndPrefs() {
        val email = newEmail()
        launch().use {
            // The first node with this label is taken to be the tab that switches the form to
            // sign-up.
            tap(R.string.login_sign_up)
            type(1, email)
            type(2, "secret123")
            // Index 1 is the second node with the same label: the submit button, not the tab.
            tap(R.string.login_sign_up, 1)
            waitForHome()
            assertTrue(api.hasAccount(email))
            // The password sent to the server must be exactly what was typed, with no trimming or
            // encoding.
            assertEquals("secret123", JSONObject(api.lastBody("register-pw")).getString("pw"))
            assertEquals(email, app.prefsManager.getString("email"))
            // Each of these endpoints has to be called at least once during sign-up.
            assertTrue(api.requests().containsAll(listOf("hosts", "account", "translations")))
            // hosts → Room location, account → Room credentials and prefs, translations → the home text.
            val params = runBlocking { app.parametersRepository.getParameters() }
            // Expects the location code nl and the typed e-mail in the Parameters row that Room
            // holds.
            assertEquals("nl" to email, params?.location?.code to params?.email)
            assertEquals(api.baseUrl() + "/lk", app.prefsManager.getString("lk_url"))
            waitForText("Do not tunnel local-region sites")
        }
    }

    @Test
    fun refusedSignInShowsServerMessageThenSignInSucceeds() {
        val email = newEmail()
        api.addAccount(email, "right1pass")
        launch().use {
            type(1, email)
            type(2, "wrong1pass")
            // Index 1 again selects the submit button rather than the tab.
            tap(R.string.login_sign_in, 1)
            waitForText("Wrong email or password")
            // A refused sign-in must leave no token behind.
            assertFalse(app.authRepository.isAuthorized())
            type(2, "right1pass")
            tap(R.string.login_sign_in, 1)
            waitForHome()
            val body = JSONObject(api.lastBody("auth"))
            // The request carries the typed credentials, the platform name and a fixed build
            // number.
            assertEquals(listOf(email, "right1pass", "android", 1896), listOf("email", "password", "platform", "build").map(body::get))
            assertTrue(body.getString("subdomain").isNotEmpty())
            assertEquals(email, app.prefsManager.getString("email"))
        }
    }

    @Test
    fun passwordWithInnerSpaceTypedKeyByKeySignsIn() {
        val email = newEmail()
        api.addAccount(email, "right 1pass")
        launch().use {
            type(1, email)
            "right 1pass".forEach { compose.onAllNodes(hasSetTextAction())[1].performTextInput(it.toString()) }
            tap(R.string.login_sign_in, 1)
            waitForHome()
        }
    }

    @Test
    fun badInputIsRefusedOnScreenWithoutRequest() {
        // Counts both the sign-in and sign-up requests, so a request from either form would show
        // up.
        val authCalls = { api.requests().count { it == "auth" || it == "register-pw" } }
        // Snapshot taken before launch. The equality check after the block proves that no invalid
        // form ever reached the server.
        val sent = authCalls()
        launch().use {
            // Both fields are still empty, so the e-mail check fails first.
            tap(R.string.login_sign_in, 1)
            waitForText(s(R.string.common_error_mail))
            type(1, "not-an-email@")
            type(2, "secret123")
            tap(R.string.login_sign_in, 1)
            waitForText(s(R.string.common_error_mail))
            // The e-mail is now valid but the password is empty, which triggers the credentials
            // error instead.
            type(1, "short@user.test")
            type(2, "")
            tap(R.string.login_sign_in, 1)
            waitForText(s(R.string.common_error_error_credentials))
            tap(R.string.login_sign_up)
            // Sign-up keeps the e-mail from the sign-in form; this short password must fail the
            // sign-up password rule.
            type(2, "abc1")
            tap(R.string.login_sign_up, 1)
            waitForText(s(R.string.common_error_pwd))
        }
        assertEquals(sent, authCalls())
    }

    @Test
    fun recoveryOfKnownEmail() {
        val email = newEmail()
        api.addAccount(email, "right1pass")
        launch().use {
            tap(R.string.login_forgot_password)
            type(1, email)
            tap(R.string.recovery_restore)
            waitForText(s(R.string.recovery_success_body))
            assertTrue(email in api.recoveries())
            tap(R.string.recovery_back)
            waitForText(s(R.string.login_forgot_password))
        }
    }

    @Test
    fun clientsLimitLeadsToSessionsWhereFreeingOneSignsIn() {
        val email = newEmail()
        api.addAccount(email, "right1pass")
        // Two existing sessions against a limit of one means sign-in is refused until sessions are
        // freed.
        val phone = api.addSession(email, "T_IOS", "Old phone")
        val tablet = api.addSession(email, "T_ANDROID", "Old tablet")
        api.setClientsLimit(1)
        try {
            launch().use {
                type(1, email)
                type(2, "right1pass")
                tap(R.string.login_sign_in, 1)
                // The sessions screen lists both devices; waiting for the second one means the
                // whole list has loaded.
                waitForText(s(R.string.sessions_device_name) + ": Old tablet")
                // Freeing one of two leaves the limit reached: the list is refreshed, still signed out.
                kick(0)
                // kick(0) removed the first row, the phone. The list is expected to refresh
                // without it.
                StandIns.waitFor(what = "refreshed list") { s(R.string.sessions_device_name) + ": Old phone" !in screen() }
                assertEquals(listOf(tablet), api.sessions(email))
                assertFalse(app.authRepository.isAuthorized())
                kick(0)
                waitForHome()
                // The second kick travels with the sign-in request itself, naming the tablet as
                // the client to drop.
                assertEquals(tablet, JSONObject(api.lastBody("auth")).getString("client_to_kick"))
                assertFalse(phone in api.sessions(email) || tablet in api.sessions(email))
            }
        } finally {
            // The server is shared, so the limit is put back even if the test fails.
            api.setClientsLimit(3)
        }
    }

    @Test
    fun tvLogsInOnceTheQrCodeIsConfirmed() {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-television")
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // Any earlier test's code is remembered so the wait below only accepts a new one.
        val before = api.lastTvCode()
        launch().use {
            // The QR screen asks for a code as it is first composed.
            StandIns.waitFor(what = "tv code") { compose.waitForIdle(); api.lastTvCode() != before }
            val code = api.lastTvCode()
            waitForText(s(R.string.login_tv_qr_description))
            assertFalse(app.authRepository.isAuthorized())
            // Confirms the code on the server for a new account, as a phone scanning the QR would.
            assertTrue(api.confirmTvCode(code, newEmail()))
            // The view model polls every 3 s (main-looper time).
            StandIns.waitFor(what = "tv login") {
                // Each loop advances the main-looper clock by 1 s, so a 3 s poll fires within
                // about three iterations.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                app.authRepository.isAuthorized()
            }
            val check = JSONObject(api.lastBody("check-tv-code"))
            assertEquals(code, check.getString("code"))
            assertTrue(check.getBoolean("is_tv"))
            waitForHome()
        }
    }

    @Test
    fun threeLogoTapsOpenTheLogViewer() {
        launch().use {
            // The logo is the first clickable node with an empty content description.
            val logo = compose.onAllNodes(hasContentDescription("") and hasClickAction())[0]
            // Two taps must not be enough; the viewer opens only on the third.
            repeat(2) { logo.performClick() }
            compose.waitForIdle()
            assertFalse(s(R.string.log_title) in screen())
            logo.performClick()
            waitForText(s(R.string.log_title))
            tap(R.string.common_cancel)
            StandIns.waitFor(what = "viewer closed") { s(R.string.log_title) !in screen() }
        }
    }

    @Test
    fun backOnTheAuthScreenExits() {
        launch().use { scenario ->
            compose.waitForIdle()
            var activity: MainActivity? = null
            // Keeps the activity so the wait can check isFinishing after the back press.
            scenario.onActivity { activity = it; (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
            StandIns.waitFor(what = "finish") { activity!!.isFinishing }
        }
    }

    @Test
    fun resolveStoresThePayloadHostAndIpAndConfiguresTheGoClient() {
        val doh = StandIns.doh
        val host = "localhost:${api.port()}"
        // The last assertions below trace these fields: p becomes Profile, f 1 becomes
        // TlsFragEnabled true, fp 3 becomes TlsFragParts and fd 40 becomes TlsFragDelayMs.
        doh.setPayloadJson("""{"h":"$host","ip":"127.0.0.1","p":"firefox_auto","f":1,"fp":3,"fd":40}""")
        try {
            // The Hilt entry point gives direct access to repositories without an activity.
            val graph = EntryPointAccessors.fromApplication(app, QuickTileServiceEntryPoint::class.java)
            // An empty e-mail takes the normal DNS path.
            runBlocking { graph.resolveDnsRepository().resolveApiDomain("") }
            assertEquals(host to "127.0.0.1", app.prefsManager.getResolvedDomain() to app.prefsManager.getResolvedIp())
            assertTrue(doh.queries().last().endsWith("." + ApiDomainProvider.domainSuffix))
            // Picks the most recent non-empty Go client config that carries this payload's
            // profile.
            val config = GoHttpClientCalls.configs().filter { it.isNotEmpty() }.map(::JSONObject).last { it.optString("Profile") == "firefox_auto" }
            assertEquals(listOf(true, 3, 40), listOf("TlsFragEnabled", "TlsFragParts", "TlsFragDelayMs").map(config::get))
            // The next call goes to the resolved host through its pinned IP.
            assertTrue(runBlocking { graph.authRepository().registerTvCode() }.url.isNotEmpty())
            // A TXT answer that does not decrypt keeps the domain.
            doh.setRawTxt("not-an-encrypted-payload")
            // After the undecryptable answer, the domain stored earlier must remain.
            runBlocking { graph.resolveDnsRepository().resolveApiDomain("") }
            assertEquals(host, app.prefsManager.getResolvedDomain())
            // A special e-mail pins the permanent domain without asking DNS.
            System.setProperty("api.specialEmails", "vip@user.test")
            val asked = doh.queries().size
            // The e-mail differs in case from the property, so the special-address match must
            // ignore case.
            runBlocking { graph.resolveDnsRepository().resolveApiDomain("VIP@user.test") }
            // The permanent domain is stored with no pinned IP.
            assertEquals(ApiDomainProvider.permanentDomain() to null, app.prefsManager.getResolvedDomain() to app.prefsManager.getResolvedIp())
            // The unchanged query count shows that DNS was not consulted.
            assertEquals(asked, doh.queries().size)
        } finally {
            System.clearProperty("api.specialEmails")
            doh.setPayload(api.host(), "127.0.0.1")
        }
    }

    @Test
    fun unreachableApiAfterFailedResolveShowsTheErrorAndRunsDiagnostics() {
        // Binds a free loopback port and closes it at once, leaving a port where nothing listens.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // With DNS-over-HTTPS not answering, resolving cannot replace the unreachable domain.
        StandIns.doh.setAnswering(false)
        try {
            launch().use {
                // Stored after launch, because the start-up reset would otherwise clear it.
                app.prefsManager.saveApiDomainAndIp("127.0.0.1:$closed", null)
                type(1, newEmail())
                type(2, "right1pass")
                tap(R.string.login_sign_in, 1)
                StandIns.waitFor(what = "error on screen") { screen().any { it.startsWith("java.io.IOException with domain") } }
                // The failed resolve must keep the stored, unreachable domain.
                assertEquals("127.0.0.1:$closed", app.prefsManager.getResolvedDomain())
                // The diagnostics write their result to logs.txt in the app's files directory.
                StandIns.waitFor(what = "[netdiag] line") { "[netdiag] go=network: " in File(app.filesDir, "logs.txt").readText() }
            }
        } finally {
            StandIns.doh.setAnswering(true)
        }
    }

    /**
     * Launches MainActivity and lets its signed-out start-up finish: the logout clean-up waits up to 2 s of
     * main-looper time for the VPN service, then clears prefs (and would clear them again mid-test).
     */
    private fun launch(): ActivityScenario<MainActivity> {
        app.prefsManager.setBoolean(MARK, true)
        return ActivityScenario.launch(MainActivity::class.java).also {
            StandIns.waitFor(what = "start-up clean-up") {
                compose.waitForIdle()
                // Advances main-looper time by 1 s per loop, so the clean-up's 2 s wait can run
                // out.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                !app.prefsManager.getBoolean(MARK, false)
            }
            // The host has no /system/bin/ping: keep the login's location pings inside their 20 min gate.
            app.prefsManager.setLong("ping_ts", Long.MAX_VALUE)
        }
    }

    /**
     * nanoTime makes each address unique, so accounts never collide on the shared server.
     */
    private fun newEmail() = "u${System.nanoTime()}@user.test"

    private fun s(id: Int) = app.getString(id)

    private fun tap(id: Int, n: Int = 0) {
        compose.waitForIdle()
        // Index n counts nodes whose text exactly equals the string, in the unmerged tree.
        compose.onAllNodesWithText(s(id), useUnmergedTree = true)[n].performClick()
        compose.waitForIdle()
    }

    private fun type(field: Int, text: String) {
        // field is 1-based among the nodes that accept text replacement.
        compose.onAllNodes(hasSetTextAction())[field - 1].performTextReplacement(text)
        compose.waitForIdle()
    }

    /** Taps the end-session button of a row on the sessions screen and confirms. */
    private fun kick(row: Int) {
        val remove = s(R.string.common_remove)
        // row is the index among the clickable nodes labelled remove, one per session row.
        compose.onAllNodes(hasText(remove) and hasClickAction())[row].performClick()
        compose.waitForIdle()
        // The rows' buttons and the dialog's share the label; the dialog's comes last.
        tap(R.string.common_remove, compose.onAllNodesWithText(remove, useUnmergedTree = true).fetchSemanticsNodes().size - 1)
    }

    private fun waitForText(text: String) = StandIns.waitFor(what = "\"$text\" on screen") { text in screen() }

    private fun waitForHome() {
        StandIns.waitFor(what = "signed in") { app.authRepository.isAuthorized() }
        // Being authorized is not enough on its own; the home status text must also be shown.
        waitForText(s(R.string.status_not_connected))
    }

    private fun screen(): List<String> {
        compose.waitForIdle()
        // Recurses through the children, so text in nested nodes is collected too.
        fun walk(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::walk)
        // Starts from every root node, not only the first.
        return compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap(::walk)
    }
}
