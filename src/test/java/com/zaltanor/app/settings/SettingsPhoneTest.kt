/*
 * Signs a fresh account in through SettingsKit on a phone-sized MainActivity, opens the settings
 * from the drawer and changes one group of settings per test. Each test taps labels found by their
 * string resources and polls prefsManager, parametersRepository or protocolsRepository until the
 * value is stored. It then leaves and reopens the screen and reads the switch or radio back with
 * isOn. Some tests follow the value further: the DNS server AdBlockUtil returns, the URL buildPath
 * produces, the system battery screen, account deletion and the log file.
 */
package com.zaltanor.app.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.util.AdBlockUtil
import com.zaltanor.app.network.builder.buildPath
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Protocol, port, blocking, local access, updates and the general settings on the phone: changed on screen, stored, shown again on reopening. */
@RunWith(RobolectricTestRunner::class)
class SettingsPhoneTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val kit = SettingsKit(compose)
    private val app get() = StandIns.app()

    private fun openSettings(email: String) {
        StandIns.api
        kit.launch()
        kit.signIn(email)
        kit.menu(R.string.menu_item_settings)
    }

    @Test
    fun protocolAndPortAreStoredAndShownAgain() {
        openSettings("proto@b.test")
        kit.tap(kit.str(R.string.settings_preferable_title))
        kit.tap(VpnProtocolNew.AWG.displayName)
        // The choice is stored asynchronously, so the protocol is polled rather than read once.
        kit.waitFor(what = "AWG stored") { runBlocking { app.parametersRepository.getProtocol() } == VpnProtocolNew.AWG }
        val ports = runBlocking { app.protocolsRepository.getPorts(VpnProtocolNew.AWG) }
        // Takes the first port that is not selected, so the tap is a real change; first throws if
        // every port is already selected.
        val other = ports.first { !it.selected }
        kit.tap(other.port.toString())
        kit.waitFor(what = "port stored") { runBlocking { app.parametersRepository.getPort() }?.port == other.port }
        // The per-protocol selection must match the port in parametersRepository.
        assertTrue(runBlocking { app.protocolsRepository.getSelectedPort(VpnProtocolNew.AWG) }?.port == other.port)
        kit.back()
        // Back on the main settings screen, the row summary shows the AWG name.
        kit.waitText(VpnProtocolNew.AWG.displayName)
        kit.tap(kit.str(R.string.settings_preferable_title))
        kit.waitFor(what = "radios shown") { kit.isOn(VpnProtocolNew.AWG.displayName) && kit.isOn(other.port.toString()) }
    }

    @Test
    fun blockingAndLocalAccessAreStoredShownAndReachTheTunnelDns() {
        openSettings("block@b.test")
        kit.tap(kit.str(R.string.settings_redlink_local_access_title))
        // One tap on the local access row turns the "local_network_access_wg" flag on.
        kit.waitFor(what = "local access stored") { app.prefsManager.getBoolean("local_network_access_wg", false) }
        kit.tap(kit.str(R.string.settings_block_not_restricted))
        kit.tap(kit.str(R.string.block_ads_title))
        kit.tap(kit.str(R.string.block_malware_title))
        kit.waitFor(what = "flags stored") {
            app.prefsManager.getBoolean("block_ads_enabled", false) && app.prefsManager.getBoolean("block_malware_enabled", false)
        }
        // Trackers were not tapped, so that flag stays false.
        assertEquals(false, app.prefsManager.getBoolean("block_trackers_enabled", false))
        // At connect time the two flags pick the ads+malware filtering server that /hosts sent.
        assertEquals(app.prefsManager.getString("dns_ad_malware_block"), singleton<AdBlockUtil>("adBlockUtilProvider").readCustomDnsServer())
        kit.back()
        // The summary joins the enabled blocks with ", ", for example the ads title, a comma and
        // space, then the malware title.
        kit.waitText(kit.str(R.string.block_ads_title) + ", " + kit.str(R.string.block_malware_title))
        assertTrue(kit.isOn(kit.str(R.string.settings_redlink_local_access_title)))
        kit.tap(kit.str(R.string.settings_adblock_header))
        // A prefix of the summary is enough, because tap matches substrings.
        kit.tap(kit.str(R.string.block_ads_title) + ", ")
        kit.waitFor(what = "switches shown") { kit.isOn(kit.str(R.string.block_ads_title)) && kit.isOn(kit.str(R.string.block_malware_title)) }
        assertEquals(false, kit.isOn(kit.str(R.string.block_trackers_title)))
    }

    @Test
    fun themeLanguageAndUpdatesAreStoredAndShownAgain() {
        openSettings("general@b.test")
        kit.tap(kit.str(R.string.settings_theme_title))
        kit.tap(kit.str(R.string.theme_dark))
        // The theme is stored as the string "DARK".
        kit.waitFor(what = "theme stored") { app.prefsManager.getString("theme") == "DARK" }
        kit.tap(kit.str(R.string.settings_install_beta_updates))
        kit.waitFor(what = "beta stored") { app.prefsManager.getBoolean("beta_updates_enabled", false) }
        kit.tap(kit.str(R.string.settings_check_updates))
        // With equal builds the check shows the no-updates message, whose OK button must be tapped
        // before the next row can be reached.
        kit.waitText(kit.str(R.string.settings_no_updates_available))
        kit.tap(kit.str(R.string.ok))
        kit.tap(kit.str(R.string.settings_language))
        // The language list shows each language by its own name, so the literal text is tapped.
        kit.tap("Русский")
        kit.waitFor(what = "locale stored") { app.prefsManager.getLocale() == "ru" }
        kit.back()
        // Opening the settings again from the menu rebuilds the screen from stored values.
        kit.menu(R.string.menu_item_settings)
        kit.waitText(kit.str(R.string.theme_dark))
        assertTrue(kit.isOn(kit.str(R.string.settings_install_beta_updates)))
        kit.tap(kit.str(R.string.settings_language))
        assertTrue(kit.isOn("Русский"))
    }

    @Test
    fun sharingIsRefusedUntilTlsPlusIsChosenThenStored() {
        openSettings("share@b.test")
        kit.tap(kit.str(R.string.settings_shadow_sharing_next))
        // Index 1 taps the second node containing this text, because the first match is a
        // different node.
        kit.tap(kit.str(R.string.settings_shadow_sharing), 1)
        // Before XRAY is chosen, the switch only shows the warning and the flag stays false.
        kit.waitText(kit.str(R.string.settings_choose_shadow_warning))
        assertEquals(false, app.prefsManager.getBoolean("sharing_shadow_enabled", false))
        kit.back()
        kit.tap(kit.str(R.string.settings_preferable_title))
        kit.tap(VpnProtocolNew.XRAY.displayName)
        kit.waitFor(what = "XRAY stored") { runBlocking { app.parametersRepository.getProtocol() } == VpnProtocolNew.XRAY }
        kit.back()
        kit.tap(kit.str(R.string.settings_shadow_sharing_next))
        kit.tap(kit.str(R.string.settings_shadow_sharing), 1)
        // After XRAY is stored, the same two taps store the sharing flag.
        kit.waitFor(what = "sharing stored") { app.prefsManager.getBoolean("sharing_shadow_enabled", false) }
        kit.back()
        kit.tap(kit.str(R.string.settings_shadow_sharing_next))
        kit.waitFor(what = "switch shown") { kit.isOn(kit.str(R.string.settings_shadow_sharing)) }
    }

    @Test
    fun batteryRequestThenDialogAndAccountDeletionSignsOut() {
        openSettings("other@b.test")
        kit.tap(kit.str(R.string.settings_other_settings))
        kit.tap(kit.str(R.string.settings_battery_optimize_title))
        kit.waitFor(what = "battery request") {
            // nextStartedActivity removes each intent it returns. While the app is not exempt, the
            // row starts the system request screen.
            shadowOf(app).nextStartedActivity?.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        }
        // The user allowed it in the system screen: back in the app the row opens the dialog instead.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        kit.back()
        kit.tap(kit.str(R.string.settings_other_settings))
        kit.tap(kit.str(R.string.settings_battery_optimize_title))
        kit.waitText(kit.str(R.string.settings_battery_dialog))
        kit.tap(kit.str(R.string.common_ok))
        kit.tap(kit.str(R.string.common_delete))
        // The second node with the delete label is the confirmation inside the opened screen.
        kit.tap(kit.str(R.string.common_delete), 1)
        // The slider's handle is the image at its start: drag it to the end.
        compose.onAllNodes(hasContentDescription(""), useUnmergedTree = true).onLast().performTouchInput { swipeRight(centerX, centerX + 2000f) }
        // Deletion removes the account from StandIns.api and leaves the app unauthorized on
        // AuthScreen, so it gets a longer 20 s wait.
        kit.waitFor(20_000, "signed out") { kit.screen() == "AuthScreen" }
        assertEquals(false, StandIns.api.hasAccount("other@b.test"))
        assertEquals(false, app.authRepository.isAuthorized())
    }

    @Test
    fun developerModeSwitchesDomainAndClearsLogs() {
        openSettings("dev@b.test")
        kit.back()
        kit.menu(R.string.menu_item_about)
        // Ten taps on the version text turn developer mode on.
        repeat(10) { kit.tap("Version: ") }
        kit.waitFor(what = "developer mode stored") { app.prefsManager.getBoolean("developer_mode", false) }
        kit.back()
        kit.menu(R.string.menu_item_settings)
        kit.tap(kit.str(R.string.settings_other_settings))
        kit.tap(kit.str(R.string.settings_developer_mode))
        kit.tap(kit.str(R.string.developer_api_title))
        kit.waitFor(what = "dev domain stored") { app.prefsManager.getBoolean("test_server", false) }
        // With "test_server" on, buildPath builds URLs on the dev domain.
        assertTrue(app.prefsManager.buildPath("hosts").startsWith("https://dev."))
        app.logUtil.setLog("before clearing")
        kit.tap(kit.str(R.string.developer_clear_logs))
        // Clearing must remove the line written just before; readText throws if the log file is
        // missing.
        kit.waitFor(what = "log cleared") { !File(app.filesDir, "logs.txt").readText().contains("before clearing") }
        kit.back()
        kit.tap(kit.str(R.string.settings_developer_mode))
        // After reopening, the developer API switch still reads on.
        kit.waitFor(what = "switch shown") { kit.isOn(kit.str(R.string.developer_api_title)) }
    }
}
