/*
 * Runs MainActivity under Robolectric against the StandIns API and checks the support chat, log
 * upload, FAQ links, promo codes, referral sharing, the About links with the developer-mode
 * switch, and About on TV. Every test signs in through signIn, which launches the activity, lets
 * the start-up logout finish and logs in through the form; tearDown closes that scenario.
 * Assertions read screen(), which flattens every text in the semantics tree, together with the
 * API's recorded requests and bodies and the app's database, preferences and files. Icon buttons
 * are chosen by position: the first is the toolbar's menu or back icon and the last is the chat's
 * send button.
 */
package com.zaltanor.app.support

import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ActivityScenario
import com.google.firebase.messaging.RemoteMessage
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.fcm.RSVFirebaseMessagingService
import com.zaltanor.app.view.MainActivity
import java.io.File
import java.time.Duration
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Support chat, logs, FAQ, promo, referral, About and the TV browser, through the app as RsvApplication wires it. */
@RunWith(RobolectricTestRunner::class)
class SupportChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = StandIns.app()
    private val api get() = StandIns.api
    /**
     * Set by signIn; it stays null when a test fails before launching, which the safe call in
     * tearDown allows.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
    }

    @Test
    fun chatShowsHistoryAndReloadsOnSupportPush() {
        val email = newEmail()
        api.addAccount(email, PASSWORD)
        api.addSupportReply(email, "Hello from support")
        signIn(email)
        openMenu(R.string.menu_item_support)
        waitForText("Hello from support")
        // A last_id of 0 shows the first fetch asked for the history from the start, since nothing
        // was cached yet.
        assertEquals(0, JSONObject(api.lastBody("support-history")).getInt("last_id"))
        assertEquals(listOf("Hello from support"), runBlocking { app.database.messagesDao.readAll() }.map { it.text })
        assertTrue(app.prefsManager.isSupportAvailable())
        // The FAQ button is absent while support is available and the history has loaded.
        assertFalse(s(R.string.support_faq_button) in screen())

        val id = api.addSupportReply(email, "Second answer")
        // The real messaging service is created and handed a push as Firebase would deliver it; a
        // supportMessage event should make the open chat reload.
        val service = Robolectric.buildService(RSVFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("push@fcm.test")
                .setData(mapOf("event" to "supportMessage", "id" to "$id", "text" to "Second answer")).build()
        )
        waitForText("Second answer")
        // The earlier reply is still shown, so the reload keeps the history and adds to it.
        assertTrue("Hello from support" in screen())
    }

    @Test
    fun typedMessageIsSentAndEmptyOneIsRefusedByTheServer() {
        val email = signIn()
        openMenu(R.string.menu_item_support)
        waitForText("Write to support")
        tap(R.string.menu_item_support, 2) // the FAQ pop-up's cancel button
        // Once the pop-up is gone, the first editable field is the message input.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("My VPN does not start")
        sendButton().performClick()
        // Polls the server's record of messages, since the send runs asynchronously.
        StandIns.waitFor(what = "message in history") { api.messages(email).size == 1 }
        assertEquals("My VPN does not start", JSONObject(api.messages(email)[0]).getString("text"))
        waitForText("My VPN does not start")
        // The placeholder text coming back shows the input was emptied after the send.
        StandIns.waitFor(what = "input cleared") { s(R.string.support_enter_message) in screen() }

        // Sending with the field now empty still reaches the server, which answers with the error
        // shown; the history keeps its one message.
        sendButton().performClick()
        waitForText("Empty message")
        assertEquals("", JSONObject(api.lastBody("support-message")).getString("message"))
        assertEquals(1, api.messages(email).size)
    }

    @Test
    fun logsAreSentFromTheChatLogViewer() {
        val email = signIn()
        openMenu(R.string.menu_item_support)
        waitForText("Write to support")
        tap(R.string.menu_item_support, 2)
        // The second icon button opens the log viewer; the first is the toolbar's.
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[1].performClick()
        waitForText(s(R.string.log_title))
        tap(R.string.common_send)
        StandIns.waitFor(what = "log upload") { api.uploadedLogs(email).size == 1 }
        // Unzips the upload in memory into a name-to-text map; readBytes stops at the end of the
        // current entry, so each name gets only its own content.
        val entries = ZipInputStream(api.uploadedLogs(email)[0].inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
        }
        // The !! fails the test if the archive holds no logs.txt; the token line written at
        // sign-in shows the current log was included.
        assertTrue(entries["logs.txt"]!!.contains("Auth-token successfully saved!"))
        waitForText(s(R.string.support_send_log_message))
        // The archive built for the upload is deleted once it has been sent.
        assertFalse(File(app.filesDir, "logs.zip").exists())
    }

    @Test
    fun faqPopupOpensTheFaqAndBlockedSupportShowsItsModal() {
        signIn()
        openMenu(R.string.menu_item_support)
        waitForText("Write to support")
        tap(R.string.support_faq_button)
        // substringBefore drops the query the app appends, so only the site page itself is
        // compared.
        assertEquals(siteUrl(R.string.faq_url), nextStartedUrl().substringBefore('?'))

        goBack()
        // The history fetch fails (the session is gone) while the stored flag says support is off.
        app.prefsManager.setSupportAvailable(false)
        app.prefsManager.setString("token", "dropped-session")
        openMenu(R.string.menu_item_support)
        waitForText("Support is not available now")
        // The home status text is still in the tree alongside the blocked-support modal.
        assertTrue(s(R.string.status_not_connected) in screen())
        tap(R.string.support_faq_button)
        assertEquals(siteUrl(R.string.faq_url), nextStartedUrl().substringBefore('?'))
    }

    @Test
    fun promoCodeOfTheServerIsAcceptedAndAnUnknownOneRefused() {
        // nanoTime keeps the code unique, so a code added by an earlier run cannot match.
        val code = "PROMO${System.nanoTime()}"
        api.addPromo(code, 30)
        signIn()
        openMenu(R.string.menu_item_promo)
        // Promo requests are counted before and after tapping Apply with an empty field: equal
        // counts prove an empty code is never sent.
        val sent = api.requests().count { it == "promo" }
        // The button shows its label in upper case, so the text searched for is upper-cased too.
        tap(s(R.string.common_apply).uppercase())
        assertEquals(sent, api.requests().count { it == "promo" })

        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("NOSUCHCODE")
        tap(s(R.string.common_apply).uppercase())
        waitForText("Promo code not found")
        assertFalse(runBlocking { app.parametersRepository.getParameters() }!!.isPaid)
        tap(R.string.common_close)

        // The spaces around the code check that input is trimmed: the request body below must
        // carry the bare code.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(" $code ")
        tap(s(R.string.common_apply).uppercase())
        waitForText("Success!")
        assertEquals(code, JSONObject(api.lastBody("promo")).getString("promo"))
        val params = runBlocking { app.parametersRepository.getParameters() }!!
        assertTrue(params.isPaid)
        // Milliseconds to days at 86,400,000 ms a day; a 30-day grant counted from the server's
        // clock reads just under 30 a moment later, for example 29.99, hence the 29.9..30.0 range.
        val days = (params.paidTill!! - System.currentTimeMillis()) / 86_400_000.0
        assertTrue("$days", days in 29.9..30.0)
    }

    @Test
    fun referralCodeTapSharesTheFreeVpnText() {
        signIn()
        openMenu(R.string.menu_item_freevpn)
        val refcode = app.prefsManager.getString("refcode")
        tap(refcode)
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // free_message takes the referral code twice with the account's lk_url between, so the
        // shared text must match that exact formatting.
        assertEquals(
            app.getString(R.string.free_message, refcode, app.prefsManager.getString("lk_url"), refcode),
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun aboutOpensItsLinksAndTenVersionTapsToggleDeveloperMode() {
        signIn()
        openMenu(R.string.menu_item_about)
        // Each About label paired with the resource of the page it must open.
        listOf(
            R.string.about_terms_of_service to R.string.tos_url, R.string.about_privacy_policy to R.string.privacy_policy_url,
            R.string.about_refund_policy to R.string.refund_url, R.string.about_info to R.string.about_url
        ).forEach { (label, url) ->
            tap(label)
            assertEquals(siteUrl(url), nextStartedUrl())
        }

        // Found by its prefix, since the version number after it varies.
        val version = screen().first { it.startsWith("Version: ") }
        // Nine taps leave developer mode off; the tenth turns it on, and ten more turn it off
        // again.
        repeat(9) { tap(version) }
        assertFalse(app.prefsManager.getBoolean("developer_mode", false))
        tap(version)
        waitForText(s(R.string.about_developer_on))
        assertTrue(app.prefsManager.getBoolean("developer_mode", false))
        repeat(10) { tap(version) }
        waitForText(s(R.string.about_developer_off))
        assertFalse(app.prefsManager.getBoolean("developer_mode", false))
    }

    @Test
    fun onTvAboutSendsLogsAndOpensLinksInTheInAppBrowser() {
        // The TV qualifier covers resource selection and the UiModeManager mode covers runtime
        // checks, so both see a television.
        RuntimeEnvironment.setQualifiers("+television")
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val email = signIn()
        // The compact TV menu (HOME, SUBSCRIPTION, SETTINGS, ABOUT, EXIT) at the left edge shows no labels.
        val about = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Focused))
            .fetchSemanticsNodes().filter { it.boundsInRoot.left == 0f }[3].id
        // The item is found again by its semantics id because it has no text to match.
        compose.onNode(SemanticsMatcher("TV menu ABOUT") { it.id == about }).performTouchInput { click() }
        tvPress(R.string.about_send_logs)
        waitForText(s(R.string.about_send_success))
        assertEquals(1, api.uploadedLogs(email).size)
        tvPress(R.string.about_terms_of_service)
        // On TV the link opens in a WebView inside the app rather than as a started activity, so
        // the view is polled until it has loaded a URL.
        StandIns.waitFor(what = "web view") { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        // The in-app browser appends platform, language and dark theme to the page URL.
        assertEquals(siteUrl(R.string.tos_url) + "?platform=android&lang=en&theme=dark", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun reopenedChatKeepsItsCachedHistoryWhenTheFetchFails() {
        val email = newEmail()
        api.addAccount(email, PASSWORD)
        api.addSupportReply(email, "Cached answer")
        signIn(email)
        openMenu(R.string.menu_item_support)
        waitForText("Cached answer")
        goBack()
        // An unknown token makes the reopened chat's history fetch fail.
        app.prefsManager.setString("token", "dropped-session")
        openMenu(R.string.menu_item_support)
        waitForText("Cached answer")
        StandIns.waitFor(what = "refused fetch") {
            // Waits for the log to hold two support-history responses, the first load's and the
            // reopened screen's, so the assertions run after the second fetch has been answered.
            File(app.filesDir, "logs.txt").readLines().count { "<-- 200" in it && "/support-history (" in it } == 2
        }
        compose.waitForIdle()
        // A last_id above 0 shows the second fetch asked only for messages after the cached ones.
        assertTrue(JSONObject(api.lastBody("support-history")).getLong("last_id") > 0)
        // With cached history, the failed fetch shows neither the FAQ button nor the home status
        // text; the chat stays as it was.
        assertFalse(s(R.string.support_faq_button) in screen())
        assertFalse(s(R.string.status_not_connected) in screen())
    }

    @Test
    fun rotatedLogIsZippedOlderFirstAndTheViewerKeepsTheNewestLines() {
        val email = signIn()
        val log = app.logUtil
        var n = 0
        // Writes lines of about 200 characters until the log rotates into logs.txt.1; n only keeps
        // the lines distinct.
        while (!File(app.filesDir, "logs.txt.1").exists()) log.setLog("line ${n++} " + "x".repeat(200))
        log.setLog("newest line")
        // buildLog reads the rotated and current files together; the assertions pin its result at
        // 5001 lines ending with the newest one written.
        val lines = runBlocking { log.buildLog() }
        assertEquals(5001, lines.size)
        assertTrue(lines.last().endsWith("newest line"))

        // The upload is sent through the repository directly, without the UI.
        runBlocking { app.repository.sendLog() }
        val names = ZipInputStream(api.uploadedLogs(email).single().inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.map { it.name }.toList()
        }
        // The rotated, older file comes first in the archive and the current log second.
        assertEquals(listOf("logs.txt.1", "logs.txt"), names)
    }

    // --- helpers ---

    private fun newEmail() = "s${System.nanoTime()}@support.test"

    /** Signs [email] in through the sign-in screen (phone or TV) and waits for the home screen. */
    private fun signIn(email: String = newEmail().also { api.addAccount(it, PASSWORD) }): String {
        // Kept in the field so that tearDown can close it.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // A start without a session ends in a clean-up (logout) that would wipe a faster sign-in: let it finish.
        // Its VPN shutdown waits 2 s on the main looper's clock for a worker that is not running here.
        StandIns.waitFor(what = "start-up logout") {
            // idleFor moves the main looper's clock 200 ms on each poll, so the logout's 2 s wait
            // runs out without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            "MainView Logout" in File(app.filesDir, "logs.txt").readText()
        }
        // The host has no /system/bin/ping: keep the login's location pings inside their 20 min gate.
        app.prefsManager.setLong("ping_ts", Long.MAX_VALUE)
        // The first field is the email and the second the password.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(PASSWORD)
        // Index 1 skips the first node that carries the same sign-in text.
        tap(R.string.login_sign_in, 1)
        StandIns.waitFor(what = "signed in") { app.authRepository.isAuthorized() }
        // The not-connected status marks the home screen.
        waitForText(s(R.string.status_not_connected))
        return email
    }

    /** Moves the remote's focus onto the link [label] (the menu folds away) and presses OK. */
    @OptIn(ExperimentalTestApi::class)
    private fun tvPress(label: Int) {
        waitForText(s(label))
        // In the unmerged tree the clickable link is a child of the node that holds the label.
        val link = compose.onNode(hasParent(hasText(s(label))) and hasClickAction(), useUnmergedTree = true)
        // Focus is requested first so that the centre key goes to the link, as a remote's OK
        // would.
        link.performSemanticsAction(SemanticsActions.RequestFocus)
        link.performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
    }

    private fun openMenu(item: Int) {
        // The first icon button opens the side menu; the item is then tapped by its text.
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick()
        tap(item)
    }

    /** The toolbar's back arrow. */
    private fun goBack() {
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick()
        waitForText(s(R.string.status_not_connected))
    }

    /**
     * The last icon button on the chat screen is send; fetchSemanticsNodes gives the count that
     * the index needs.
     */
    private fun sendButton() = compose.onAllNodes(hasContentDescription("") and hasClickAction()).let {
        it[it.fetchSemanticsNodes().size - 1]
    }

    private fun s(id: Int) = app.getString(id)

    /** A site page's resource URL with DOMAIN replaced by the account's site_url. */
    private fun siteUrl(url: Int) = s(url).replace("DOMAIN", app.prefsManager.getString("site_url"))

    private fun tap(id: Int, n: Int = 0) = tap(s(id), n)

    private fun tap(text: String, n: Int = 0) {
        waitForText(text)
        // useUnmergedTree finds text nested inside merged buttons, and n picks among nodes that
        // share the text.
        compose.onAllNodesWithText(text, useUnmergedTree = true)[n].performClick()
        compose.waitForIdle()
    }

    private fun waitForText(text: String) = StandIns.waitFor(what = "\"$text\" on screen") { text in screen() }

    private fun nextStarted(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so a found intent is saved inside the
        // lambda; each call consumes one started activity.
        StandIns.waitFor(what = "started activity") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    private fun nextStartedUrl() = nextStarted().data.toString()

    private fun webView(): WebView? {
        var found: WebView? = null
        fun walk(v: View) {
            // Depth-first over the view tree; when there are several WebViews, the last one
            // visited is kept.
            if (v is WebView) found = v else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // onActivity runs on the main thread, where the window's views may be walked.
        scenario!!.onActivity { walk(it.window.decorView) }
        return found
    }

    private fun screen(): List<String> {
        // Settles Compose first so pending recomposition shows in the texts.
        compose.waitForIdle()
        fun walk(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::walk)
        return compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap(::walk)
    }

    private companion object {
        /**
         * The password of every account these tests add.
         */
        const val PASSWORD = "secret123"
    }
}
