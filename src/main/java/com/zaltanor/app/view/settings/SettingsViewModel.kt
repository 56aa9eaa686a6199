/*
 * Drives the settings screen with intents and a reducer. Each SettingsIntent goes through
 * SettingsReducer, which builds a fresh SettingsViewState field by field, and through
 * processSideActions, which navigates, writes preferences, checks for updates or launches
 * coroutines. Side actions often return their results by pushing further intents such as
 * SetPackages, SetProtocol or ShowNoUpdatesDialog, so the reducer is where state changes. Two
 * coroutines started at construction keep the protocol name and package-mode texts in step with
 * the repositories. Several preference keys written here are read back by the reducer on
 * ViewCreated.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.model.ThemeMode
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.ThemeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val resourceManager: ResourceManager,
    private val packageRepository: PackageRepository,
    private val hapticManager: HapticManager,
    private val updateManager: UpdateManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val parametersRepository: ParametersRepository,
    private val themeManager: ThemeManager,
) : BaseScreenViewModel<SettingsIntent, SettingsViewState>(SettingsViewState()) {

    /**
     * Built once per view model. As an inner class it uses this instance's prefsManager,
     * resourceManager, parametersRepository and themeManager.
     */
    override val reducer = SettingsReducer()

    /**
     * Starts both repository observers as soon as the view model is constructed, without waiting
     * for screen arguments.
     */
    init {
        observeSelectedProtocol()
        observePackagesMode()
    }

    /**
     * Runs the effects for an intent. Intents that only change state, such as the dialog
     * dismissals or ThemeClicked, fall to the empty else branch and are handled by the reducer
     * alone.
     */
    override fun processSideActions(intent: SettingsIntent, state: SettingsViewState) {
        when (intent) {
            SettingsIntent.OtherSettingsClicked -> {
                navigator.navigate(NavigationCommand.OtherSettings)
            }

            SettingsIntent.PackagesClicked -> {
                navigator.navigate(NavigationCommand.Packages)
            }

            SettingsIntent.ProtocolsClicked -> {
                navigator.navigate(NavigationCommand.Protocols)
            }

            SettingsIntent.AdBlockClicked -> {
                navigator.navigate(NavigationCommand.AdBlock)
            }

            SettingsIntent.ShadowSharingClicked -> {
                navigator.navigate(NavigationCommand.ShadowSharing)
            }

            is SettingsIntent.CheckUpdatesClicked -> {
                // Сбрасываем отметку времени отмены обновлений перед ручной проверкой
                prefsManager.setLong("updates_cancel_ts", 0L)
                // Pushing ShowNoUpdatesDialog makes reduceNoUpdatesDialog return true, and the
                // dialog flag then stays true until DismissNoUpdatesDialog arrives.
                updateManager.forceCheckForUpdate {
                    // Нет обновлений
                    pushIntent(SettingsIntent.ShowNoUpdatesDialog)
                    hapticManager.positiveFeedback()
                }
            }

            is SettingsIntent.LocalAccessClicked -> {
                // Stores the value taken from the passed state rather than flipping the stored
                // one. The stored value is read first only so the log line can show it next to the
                // new one.
                val oldValue = prefsManager.getBoolean("local_network_access_wg", false)
                val newValue = state.localAccessEnabled
                logUtil.setLog("Local network access: $oldValue -> $newValue")
                prefsManager.setBoolean("local_network_access_wg", state.localAccessEnabled)

                hapticManager.positiveFeedback()
            }

            is SettingsIntent.BetaUpdatesClicked -> {
                // A null betaUpdatesEnabled is stored as false because of the == true comparison.
                // UpdateManager is notified only after the write.
                prefsManager.setBoolean("beta_updates_enabled", state.betaUpdatesEnabled == true)
                updateManager.onBetaModeChanged()
                hapticManager.positiveFeedback()
            }

            is SettingsIntent.ShowAlwaysOnMessage -> {
                // Shows the always-on notice with negative haptics, unlike the positive feedback
                // given for the toggles.
                val message = resourceManager.getString(R.string.message_always_on_enabled)
                inAppNotificationManager.showInAppNotification(message)
                hapticManager.negativeFeedback()
            }

            is SettingsIntent.NewThemeSelected -> {
                // The theme update runs in a coroutine. For the same intent, the reducer sets
                // theme to intent.newMode and closes the theme dialog.
                launch { themeManager.updateThemeMode(intent.newMode) }
            }

            is SettingsIntent.ApplyLocale -> {
                // Order matters here. The locale is stored before ReloadUITexts, so the rebuilt
                // texts use it. SelectLanguage then reloads currentLanguage through
                // prefsManager.getLocale() and sets the dialog flag true, and
                // DismissSelectLanguageDialog right after sets it back to false.
                prefsManager.setString("locale", intent.locale)
                pushIntent(SettingsIntent.ReloadUITexts)
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.UpdateLocale)
                pushIntent(SettingsIntent.SelectLanguage)
                pushIntent(SettingsIntent.DismissSelectLanguageDialog)
            }

            // Reads the package mode on the IO dispatcher and then recomputes the package texts
            // through resourceManager. For the same intent, the reducer rebuilds the ad-block
            // text.
            SettingsIntent.ReloadUITexts -> launch {
                val settingsPackageMode = withContext(Dispatchers.IO) {
                    packageRepository.getPackageMode()
                }
                refreshPackageTexts(settingsPackageMode.id)
            }

            else -> {}
        }
    }

    /**
     * Recomputes the package texts on every mode emission. collect suspends for as long as the
     * launched coroutine lives.
     */
    private fun observePackagesMode() = launch {
        val packageMode = withContext(Dispatchers.IO) {
            packageRepository.getPackageMode()
        }

        packageRepository.observePackageMode().collect { newMode ->
            refreshPackageTexts(newMode.id)
        }
    }

    /**
     * Each emitted protocol becomes a SetProtocol intent carrying its display name, which
     * reduceProtocolsText copies into protocolsText.
     */
    private fun observeSelectedProtocol() = launch {
        parametersRepository.observeProtocol().collect {
            pushIntent(SettingsIntent.SetProtocol(it.displayName))
        }
    }

    /**
     * Maps a package mode id to a title and a description. For example, id 3 gives the sets title
     * with an empty description, and any id outside 1 to 3, such as 0, gets the default strings.
     * The results reach the state only through SetPackages.
     */
    private suspend fun refreshPackageTexts(packageModeId: Int) {
        val packages = when (packageModeId) {
            2 -> resourceManager.getString(R.string.packages_picker_item_except)
            1 -> resourceManager.getString(R.string.packages_picker_item_custom)
            3 -> resourceManager.getString(R.string.packages_picker_item_sets)
            else -> resourceManager.getString(R.string.packages_picker_item_default)
        }
        val packagesDescription = when (packageModeId) {
            1 -> resourceManager.getString(R.string.packages_custom_mode_description)
            2 -> resourceManager.getString(R.string.packages_except_mode_description)
            3 -> ""
            else -> resourceManager.getString(R.string.packages_default_mode_description)
        }

        pushIntent(SettingsIntent.SetPackages(packages, packagesDescription))
    }

    /**
     * Ignores the arguments and only pushes ViewCreated. That intent makes the reducer load its
     * initial values from preferences, the theme manager and the parameters repository.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(SettingsIntent.ViewCreated)
    }

    inner class SettingsReducer : Reducer() {

        /**
         * Each reduce function returns the previous field value unless the intent concerns that
         * field. So one intent changes only the fields it targets, and everything else carries
         * over into the new state object.
         */
        override suspend fun generateUiState(
            intent: SettingsIntent,
            state: SettingsViewState
        ): SettingsViewState {
            val packagesText = reducePackagesText(intent, state)
            val packagesDescription = reducePackagesDescription(intent, state)
            val protocolsText = reduceProtocolsText(intent, state)
            val adBlockText = reduceAdBlockText(intent, state)
            val localAccessEnabled = reduceLocalAccessEnabled(intent, state)
            val showNoUpdatesDialog = reduceNoUpdatesDialog(intent, state)
            val betaUpdatesEnabled = reduceBetaUpdatesEnabled(intent, state)
            val showThemeDialog = reduceThemeDialog(intent, state)
            val selectedTheme = reduceTheme(intent, state)
            val showSelectLanguageDialog = reduceSelectLanguageDialog(intent, state)
            val currentLanguage = reduceCurrentLanguage(intent, state)

            return SettingsViewState(
                packagesText = packagesText,
                packagesDescription = packagesDescription,
                protocolsText = protocolsText,
                localAccessEnabled = localAccessEnabled,
                adBlockText = adBlockText,
                showNoUpdatesDialog = showNoUpdatesDialog,
                betaUpdatesEnabled = betaUpdatesEnabled,
                showThemeDialog = showThemeDialog,
                theme = selectedTheme,
                selectLanguageDialog = showSelectLanguageDialog,
                currentLanguage = currentLanguage
            )
        }

        /**
         * Lists enabled block categories in the fixed order ads, trackers, malware. For example,
         * ads and malware on gives their two titles joined by a comma and a space, and none on
         * gives the not-restricted string.
         */
        private fun reduceAdBlockText(intent: SettingsIntent, state: SettingsViewState): String {
            return when (intent) {
                SettingsIntent.ViewCreated,
                SettingsIntent.ReloadUITexts,
                SettingsIntent.RefreshViewData -> {
                    val adBlock = prefsManager.getBoolean("block_ads_enabled", false)
                    val trackerBlock = prefsManager.getBoolean("block_trackers_enabled", false)
                    val malwareBlock = prefsManager.getBoolean("block_malware_enabled", false)
                    val blocks = mutableListOf<String>()
                    if (adBlock) blocks.add(resourceManager.getString(R.string.block_ads_title))
                    if (trackerBlock) blocks.add(resourceManager.getString(R.string.block_trackers_title))
                    if (malwareBlock) blocks.add(resourceManager.getString(R.string.block_malware_title))
                    if (blocks.isEmpty()) {
                        resourceManager.getString(R.string.settings_block_not_restricted)
                    } else {
                        blocks.joinToString(", ")
                    }
                }
                else -> state.adBlockText
            }
        }

        /**
         * The result is nullable. ViewCreated loads a real value, while a click on a null state
         * keeps it null, since ?.not() only flips a present value.
         */
        private fun reduceBetaUpdatesEnabled(
            intent: SettingsIntent,
            state: SettingsViewState
        ): Boolean? {
            return when (intent) {
                is SettingsIntent.ViewCreated -> prefsManager.getBoolean(
                    "beta_updates_enabled",
                    false
                )
                is SettingsIntent.BetaUpdatesClicked -> state.betaUpdatesEnabled?.not()
                else -> state.betaUpdatesEnabled
            }
        }

        private fun reduceCurrentLanguage(intent: SettingsIntent, state: SettingsViewState): String {
            return when (intent) {
                is SettingsIntent.ViewCreated,
                is SettingsIntent.SelectLanguage -> prefsManager.getLocale()
                else -> state.currentLanguage
            }
        }

        /**
         * A click flips the previous state value. ViewCreated reloads it from the same key that
         * processSideActions writes for LocalAccessClicked.
         */
        private fun reduceLocalAccessEnabled(
            intent: SettingsIntent,
            state: SettingsViewState
        ): Boolean {
            return when (intent) {
                is SettingsIntent.ViewCreated -> prefsManager.getBoolean(
                    "local_network_access_wg",
                    false
                )
                is SettingsIntent.LocalAccessClicked -> !state.localAccessEnabled
                else -> state.localAccessEnabled
            }
        }

        /**
         * The flag survives unrelated intents until the dismiss intent clears it.
         */
        private fun reduceNoUpdatesDialog(intent: SettingsIntent, state: SettingsViewState): Boolean {
            return when (intent) {
                SettingsIntent.ShowNoUpdatesDialog -> true
                SettingsIntent.DismissNoUpdatesDialog -> false
                else -> state.showNoUpdatesDialog
            }
        }

        /**
         * Changes only through SetPackages, which refreshPackageTexts pushes together with the
         * matching title.
         */
        private fun reducePackagesDescription(
            intent: SettingsIntent,
            state: SettingsViewState
        ): String {
            return when (intent) {
                is SettingsIntent.SetPackages -> intent.description
                else -> state.packagesDescription
            }
        }

        /**
         * Paired with reducePackagesDescription, so the title and description always come from the
         * same SetPackages intent.
         */
        private fun reducePackagesText(
            intent: SettingsIntent,
            state: SettingsViewState
        ): String {
            return when (intent) {
                is SettingsIntent.SetPackages -> intent.text
                else -> state.packagesText
            }
        }

        /**
         * ViewCreated blocks the calling thread until the IO call returns, since the reducer must
         * return a plain value. Later changes arrive as SetProtocol from observeSelectedProtocol.
         */
        private fun reduceProtocolsText(intent: SettingsIntent, state: SettingsViewState): String {
            return when (intent) {
                is SettingsIntent.ViewCreated -> runBlocking(Dispatchers.IO) {
                    parametersRepository.getProtocolName()
                }

                is SettingsIntent.SetProtocol -> intent.protocolName
                else -> state.protocolsText
            }
        }

        /**
         * ApplyLocale pushes the opening and closing intents back to back, so after a locale
         * change the flag ends false.
         */
        private fun reduceSelectLanguageDialog(
            intent: SettingsIntent,
            state: SettingsViewState
        ): Boolean {
            return when (intent) {
                SettingsIntent.SelectLanguage -> true
                SettingsIntent.DismissSelectLanguageDialog -> false
                else -> state.selectLanguageDialog
            }
        }

        /**
         * ViewCreated takes the theme manager's current value. NewThemeSelected takes the mode
         * from the intent itself rather than from themeFlow.
         */
        private fun reduceTheme(intent: SettingsIntent, state: SettingsViewState): ThemeMode {
            return when (intent) {
                SettingsIntent.ViewCreated -> themeManager.themeFlow.value
                is SettingsIntent.NewThemeSelected -> intent.newMode
                else -> state.theme
            }
        }

        /**
         * Choosing a theme closes the dialog in the same step that records it, so no separate
         * dismiss intent is needed.
         */
        private fun reduceThemeDialog(
            intent: SettingsIntent,
            state: SettingsViewState
        ): Boolean {
            return when (intent) {
                SettingsIntent.ThemeClicked -> true
                SettingsIntent.DismissThemeDialog, is SettingsIntent.NewThemeSelected -> false
                else -> state.showThemeDialog
            }
        }
    }
}
