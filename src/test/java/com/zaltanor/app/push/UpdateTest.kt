/*
 * Drives MainActivity under Robolectric against StandIns.api to check the manual update path and
 * the flags a replaced package leaves behind. The first test makes StandIns.api report two
 * different builds, then walks the update dialog through download and install. It checks the
 * requested path, the file size, the progress values, and that a refused file is deleted and no
 * package installer is started. The second test hands ACTION_MY_PACKAGE_REPLACED straight to
 * PackageReceiver, then checks on the next activity start which flag is consumed and that the
 * stored location changed.
 */
package com.zaltanor.app.push

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.util.PackageReceiver
import com.zaltanor.app.view.MainActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The manual update of the apk build, and the flags an installed update leaves for the next start. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs after each test and sets both builds equal again, so a mismatch left by one test does
     * not make the next one see an update offer.
     */
    @After
    fun sameBuildOnTheStandIn() = StandIns.api.setBuilds("1896", "1896")

    private fun text(res: Int) = StandIns.app().getString(res)

    /**
     * Matches substrings across all nodes and is true when at least one node contains the text, so
     * it does not fail when several do, unlike onNodeWithText.
     */
    private fun shown(res: Int) = compose.onAllNodesWithText(text(res), substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun newerBuildIsOfferedDownloadedAndRefusedWhenItsSignatureDoesNotMatch() {
        StandIns.api.setBuilds("1900", "1896")
        val app = signIn("update@b.test")
        val progress = mutableListOf<Int>()
        // Dispatchers.Unconfined starts the collector at once on this thread, before the download
        // is triggered, so the progress values emitted during it are recorded.
        CoroutineScope(Dispatchers.Unconfined).launch { app.updateManager.progressFlow.collect { progress += it } }
        val apk = File(app.getExternalFilesDir(null), "rsv_update.apk")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitWithClock("update offered") { compose.waitForIdle(); shown(R.string.update_manual_dialog_text) }
            compose.onNodeWithText(text(R.string.update_common)).performClick()
            waitWithClock("downloaded") { compose.waitForIdle(); shown(R.string.update_downloaded) }
            assertTrue(StandIns.api.requests().contains("android/rsv_latest.apk"))
            // The file must be 256 KiB (262 144 bytes), and progress must end at 100 and never go
            // down; comparing the list with its sorted copy checks this, so 10, 50, 100 passes and
            // 50, 10, 100 fails.
            assertEquals(256 * 1024L, apk.length())
            assertEquals(100, progress.last())
            assertEquals(progress.sorted(), progress)

            // The stand-in's file is not signed with the app's certificate: it is not installed.
            compose.onNodeWithText(text(R.string.common_install)).performClick()
            waitWithClock("refused") { compose.waitForIdle(); shown(R.string.update_error) }
            // The refused file is removed, and generateSequence drains every started activity
            // intent until it returns null, so no APK-typed intent may appear anywhere in the
            // queue.
            assertFalse(apk.exists())
            assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.type == "application/vnd.android.package-archive" })
        }
    }

    @Test
    fun packageReplacedFlagsAreReadOnTheNextStart() {
        val app = signIn("replaced@b.test")
        // The user picked a location of the free plan ("fi" on the stand-in) before the update.
        ActivityScenario.launch(MainActivity::class.java).use {
            // The wait ends once readLocation returns without throwing, that is, once the location
            // with code "fi" is in the database.
            waitWithClock("locations") { runCatching { runBlocking { app.database.locationDao.readLocation("fi") } }.isSuccess }
        }
        runBlocking { app.parametersRepository.updateLocation(app.database.locationDao.readLocation("fi")) }

        // The intent goes straight to the receiver, and both flags are read back before the app
        // starts again.
        PackageReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertTrue(app.prefsManager.getBoolean("reset_selected_location_after_update", false))
        assertTrue(app.prefsManager.getBoolean("show_restart_needed_after_update", false))

        ActivityScenario.launch(MainActivity::class.java).use {
            // The default of true means the wait ends only once the flag is stored as false, after
            // the start-up code has consumed it.
            waitWithClock("location reset") { !app.prefsManager.getBoolean("reset_selected_location_after_update", true) }
            // After the reset, the stored location is "nl" rather than the "fi" chosen before the
            // broadcast.
            assertEquals("nl", runBlocking { app.parametersRepository.getLocation() }?.code)
            // The restart notice is for Android 16 and later; the host here is Android 15.
            assertTrue(app.prefsManager.getBoolean("show_restart_needed_after_update", false))
            // The builds are equal here, so no manual update dialog may appear.
            assertFalse(shown(R.string.update_manual_dialog_text))
        }
    }
}
