/*
 * Runs the split-tunnelling screens on a phone-sized MainActivity through SettingsKit. It checks
 * both the rows in packageSetDao and the app rules a BaseVpnDelegate hands to a tunnel builder.
 * openPackages installs two launcher apps on the package manager shadow, signs in and opens the
 * packages screen, and pickMode opens the mode picker and taps one item. appRules builds a
 * delegate on the app's own PackagesUtil singleton, reads the current mode and records every
 * allowed or disallowed package through RecordingVpn. The first test walks through the modes; the
 * second creates, refuses, selects, edits and deletes a named set.
 */
package com.zaltanor.app.settings

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.VpnService
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.robolectric.shadows.ShadowToast
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.service.BaseVpnDelegate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Split tunnelling on the phone: modes, ticked apps and package sets, kept in Room and reaching the VPN builder's app rules. */
@RunWith(RobolectricTestRunner::class)
class PackagesPhoneTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val kit = SettingsKit(compose)
    /**
     * These are getters, so each use reads StandIns.app() again instead of keeping an instance
     * captured when the class was built.
     */
    private val app get() = StandIns.app()
    private val dao get() = app.database.packageSetDao

    @Test
    fun modesAndTickedAppsReachTheAppRules() {
        openPackages("modes@b.test")
        pickMode(R.string.packages_picker_item_custom)
        kit.tap("Maps")
        kit.waitFor(what = "allowed set") { set("default_allowed_rsv")?.packages == listOf(MAPS) }
        // Custom mode with Maps ticked allows Maps and also the package passed as
        // applyApplicationRules' second argument, the app itself, listed first.
        assertEquals(Rules(listOf(app.packageName, MAPS), emptyList()), appRules())
        pickMode(R.string.packages_picker_item_except)
        kit.tap("Mail")
        kit.waitFor(what = "disallowed set") { set("default_disallowed_rsv")?.packages == listOf(MAIL) }
        // In except mode with Mail ticked, only Mail is disallowed and nothing is explicitly
        // allowed.
        assertEquals(Rules(emptyList(), listOf(MAIL)), appRules())
        kit.back()
        kit.tap(kit.str(R.string.settings_packages))
        // After leaving and reopening, the ticks shown are those of the except set: Mail on and
        // Maps off.
        kit.waitFor(what = "ticks shown") { kit.isOn("Mail") && !kit.isOn("Maps") }
        pickMode(R.string.packages_picker_item_default)
        // Mode id 0 is the default mode, which gives no app rules in either list.
        kit.waitFor(what = "mode stored") { runBlocking { app.database.packageSetDao.getCurrentPackageMode() }?.id == 0 }
        assertEquals(Rules(emptyList(), emptyList()), appRules())
    }

    @Test
    fun setIsCreatedRefusedTwiceSelectedEditedAndDeleted() {
        openPackages("sets@b.test")
        pickMode(R.string.packages_picker_item_sets)
        createSet("Work")
        kit.waitFor(what = "set stored") { runBlocking { dao.readDefaultSet("Work") } != null }
        createSet("Work")
        // The second create with the same name is refused with a toast, and exactly one
        // non-default set remains.
        assertEquals(kit.str(R.string.packages_set_already_exists), ShadowToast.getTextOfLatestToast())
        assertEquals(1, runBlocking { dao.observePackageSets().first() }.count { !it.isDefault })
        // The set's switch selects it for the tunnel; its row opens it for editing.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState)).onFirst().performClick()
        kit.waitFor(what = "set selected") { runBlocking { dao.readActiveSet() }?.name == "Work" }
        kit.tap("Work")
        pickMode(R.string.packages_picker_item_except)
        // Picking except inside the set stores type 1, which then gives disallowed rules below.
        kit.waitFor(what = "set type") { runBlocking { dao.readDefaultSet("Work") }?.type == 1 }
        kit.tap("Maps")
        kit.waitFor(what = "app in set") { runBlocking { dao.readDefaultSet("Work") }?.packages == listOf(MAPS) }
        assertEquals(Rules(emptyList(), listOf(MAPS)), appRules())
        kit.tap(kit.str(R.string.packages_set_delete_label))
        // tap matches text exactly apart from substrings, so the label is upper-cased to match the
        // dialog button.
        kit.tap(kit.str(R.string.common_remove).uppercase())
        // Deleting the set also returns to PackageScreen.
        kit.waitFor(what = "set deleted") { runBlocking { dao.readDefaultSet("Work") } == null && kit.screen() == "PackageScreen" }
    }

    private fun createSet(name: String) {
        kit.tap(kit.str(R.string.packages_create_set_label))
        // The first text field on screen is the name input of the create dialog.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(name)
        kit.tap(kit.str(R.string.common_create))
    }

    private fun openPackages(email: String) {
        StandIns.api
        install(MAPS, "Maps")
        install(MAIL, "Mail")
        kit.launch()
        kit.signIn(email)
        kit.menu(R.string.menu_item_settings)
        kit.tap(kit.str(R.string.settings_packages))
    }

    private fun pickMode(label: Int) {
        kit.tap(kit.str(R.string.packages_mode_title))
        // An index of -1 takes the last node with the label, the picker item drawn over the screen
        // that may show the same text.
        kit.tap(kit.str(label), -1)
    }

    private fun set(name: String) = runBlocking { dao.readDefaultSet(name) }

    /**
     * A data class, so assertEquals compares both lists by content and order.
     */
    data class Rules(val allowed: List<String>, val disallowed: List<String>)

    /** A tunnel service's builder that keeps the app rules it is given (the platform's checks them against its package service). */
    class RecordingVpn : VpnService() {
        /**
         * Both lists are created mutable but typed as List; Recorder casts them back to append.
         */
        val rules = Rules(mutableListOf(), mutableListOf())
        inner class Recorder : Builder() {
            // also returns this builder, so chained builder calls keep working.
            override fun addAllowedApplication(packageName: String): Builder = also { (rules.allowed as MutableList) += packageName }
            override fun addDisallowedApplication(packageName: String): Builder = also { (rules.disallowed as MutableList) += packageName }
        }
    }

    /** The app rules BaseVpnDelegate gives a tunnel's builder, in the mode the VPN services read at connect time. */
    private fun appRules(): Rules {
        // Reads the PackagesUtil instance held by the app's generated component, so the rules come
        // from the same Room data the screens wrote.
        val packagesUtil = singleton<PackagesUtil>("packagesUtilProvider")
        val vpn = RecordingVpn()
        runBlocking {
            object : BaseVpnDelegate(app.parametersRepository, packagesUtil, app.logUtil) {
                suspend fun apply() {
                    // The mode must be set before applyApplicationRules, mirroring what the VPN
                    // services read at connect time.
                    splitTunnelMode = packagesUtil.readCurrentPackageMode()
                    applyApplicationRules(vpn.Recorder(), app.packageName)
                }
            }.apply()
        }
        return vpn.rules
    }

    companion object {
        const val MAPS = "org.example.maps"
        const val MAIL = "org.example.mail"

        /** An app on the device that may use the network and has a launcher entry. */
        fun install(pkg: String, label: String) {
            val pm = shadowOf(StandIns.app().packageManager)
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
                requestedPermissions = arrayOf(Manifest.permission.INTERNET)
                requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            })
            val main = ComponentName(pkg, "$pkg.Main")
            // The activity must exist before an intent filter can be attached, and the
            // MAIN/LAUNCHER filter is the launcher entry described above.
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }
}
