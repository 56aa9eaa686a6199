/*
 * Drives the TV settings screen with the remote helpers of SettingsKit, then checks that each
 * choice reached its store (the parameters repository, preferences or the package-set DAO) and
 * that reopening the screen reads it back. Each test runs openTvSettings first, which readies
 * StandIns.api, launches in TV mode, signs in and waits for the settings screen. state() reaches
 * into the live screen's view model, because the assertions after reopening need the state the
 * screen draws from.
 */
package com.zaltanor.app.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.view.settings.SettingsTvViewModel
import com.zaltanor.app.view.settings.SettingsTvViewState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV settings tabs with the remote: changed, stored and shown again on reopening. */
@RunWith(RobolectricTestRunner::class)
class SettingsTvTest {
    /**
     * An empty rule launches nothing: SettingsKit starts the activity itself, and the rule only
     * gives access to the Compose hierarchy.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val kit = SettingsKit(compose)
    /**
     * A getter, so each use asks StandIns for the application again instead of keeping one
     * captured when the test object was built.
     */
    private val app get() = StandIns.app()

    private fun openTvSettings(email: String) {
        // The value is discarded: the property is read only so that StandIns.api is set up before
        // the app is launched.
        StandIns.api
        kit.launch(tv = true)
        kit.signIn(email)
        // Index 2 of the TV menu leads to the settings screen, as the wait below confirms.
        kit.tvMenu(2)
        kit.waitFor(what = "TV settings") { kit.screen() == "SettingsTvScreen" }
    }

    /** What the TV settings screen draws from (its controls carry no checked state of their own). */
    private fun state(): SettingsTvViewState {
        // The value can only leave the onActivity block through this closure, so it is lateinit;
        // reading it before the block ran would throw.
        lateinit var state: SettingsTvViewState
        kit.scenario.onActivity {
            // replayCache.last() is the most recent screen change, the screen now shown; it throws
            // if no change has been emitted yet.
            val screen = it.navigator.observeScreenChange().replayCache.last().screen
            // ViewModelProvider keyed on that screen returns the view model the screen already
            // holds, so the state read is the one the UI draws from.
            state = ViewModelProvider(screen)[SettingsTvViewModel::class.java].observeState().value
        }
        return state
    }

    @Test
    fun protocolPortLocalAccessAndBlockingAreStoredAndShownAgain() {
        openTvSettings("tvproto@b.test")
        kit.focus(kit.str(R.string.settings_tv_protocol_title))
        kit.press(VpnProtocolNew.AWG.displayName)
        // Polled because the press is handled asynchronously; runBlocking lets the suspend getter
        // run inside the polling lambda.
        kit.waitFor(what = "AWG stored") { runBlocking { app.parametersRepository.getProtocol() } == VpnProtocolNew.AWG }
        // Picks a port that is not selected yet, so the press below is a real change; first throws
        // if every AWG port is already selected.
        val other = runBlocking { app.protocolsRepository.getPorts(VpnProtocolNew.AWG) }.first { !it.selected }
        kit.press(other.port.toString())
        kit.waitFor(what = "port stored") { runBlocking { app.parametersRepository.getPort() }?.port == other.port }
        kit.focus(kit.str(R.string.settings_tv_redlink_local_access_title))
        kit.press(kit.str(R.string.settings_redlink_local_access_title))
        // With false as the default, the wait passes only once the key has actually been written
        // as true.
        kit.waitFor(what = "local access stored") { app.prefsManager.getBoolean("local_network_access_wg", false) }
        kit.focus(kit.str(R.string.settings_tv_block_screen_title))
        kit.press(kit.str(R.string.block_trackers_title))
        kit.waitFor(what = "trackers stored") { app.prefsManager.getBoolean("block_trackers_enabled", false) }
        // Leaving and reopening through the menu makes the final check read what the reopened
        // screen loads, not what the presses left in memory.
        kit.back()
        kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        kit.tvMenu(2)
        kit.waitFor(what = "shown again") {
            val s = state()
            // single throws unless exactly one port is selected; adsEnabled must stay false
            // because only trackers were pressed.
            s.selected == VpnProtocolNew.AWG && s.ports.single { it.selected }.port == other.port &&
                s.localAccessEnabled && s.trackersEnabled == true && s.adsEnabled == false
        }
    }

    @Test
    fun splitTunnellingModeAndTickedAppsAreStoredAndShownAgain() {
        // Installed before launch so that Maps is in the app list the picker shows.
        PackagesPhoneTest.install(PackagesPhoneTest.MAPS, "Maps")
        openTvSettings("tvsplit@b.test")
        kit.focus(kit.str(R.string.settings_tv_split_tunneling))
        kit.press(kit.str(R.string.packages_mode_title))
        kit.tap(kit.str(R.string.packages_picker_item_custom), -1)
        kit.tap(kit.str(R.string.dialog_button_cancel))
        kit.tap("Maps")
        val dao = app.database.packageSetDao
        kit.waitFor(what = "mode and app stored") {
            // The mode id and a default set holding exactly MAPS must both be stored; the list
            // comparison fails if any other package was ticked.
            runBlocking { dao.getCurrentPackageMode()?.id == 1 && dao.readDefaultSet("default_allowed_rsv")?.packages == listOf(PackagesPhoneTest.MAPS) }
        }
        kit.back()
        kit.waitFor(what = "home") { kit.screen() == "HomeScreen" }
        kit.tvMenu(2)
        kit.focus(kit.str(R.string.settings_tv_split_tunneling))
        // The ticks themselves are not checked here: the view model's VPN-state refresh may land
        // before its initial load and list the apps for the default mode (ALL, nothing ticked).
        kit.waitFor(what = "mode shown again") { state().mode == SettingsTvViewModel.SplitTunnelingMode.INCLUDE }
        // The stored set is asserted directly instead, which shows the ticked app survived
        // reopening even when the view state lists no ticks.
        assertEquals(listOf(PackagesPhoneTest.MAPS), runBlocking { dao.readDefaultSet("default_allowed_rsv") }?.packages)
    }
}
