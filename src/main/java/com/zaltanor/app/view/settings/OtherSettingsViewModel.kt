/*
 * Backs the "other settings" screen. Intents go two ways: processSideActions runs effects such as
 * navigation, haptics, event-bus messages, preference and power-manager reads and the
 * account-deletion call, while OtherSettingsReducer builds the next view state. Effects report
 * back only by pushing intents: refreshOtherSettings pushes UpdateSettings, and a failed deletion
 * pushes OnError. ViewCreated and OnResume both lead to a refresh, so the developer-mode flag and
 * battery-optimization status are re-read whenever the screen comes back.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@HiltViewModel
class OtherSettingsViewModel @Inject constructor(
    private val resourceManager: ResourceManager,
    private val repository: GeneralRepository,
    private val hapticManager: HapticManager
) : BaseScreenViewModel<OtherSettingsIntent, OtherSettingsViewState>(
    initialState = OtherSettingsViewState()
) {

    override val reducer = this.OtherSettingsReducer()

    override fun processSideActions(
        intent: OtherSettingsIntent,
        state: OtherSettingsViewState
    ) {
        // Intents not listed here, such as UpdateSettings, OnError and the dialog show/dismiss
        // intents, have no side effect and only change state through the reducer.
        when (intent) {
            is OtherSettingsIntent.ViewCreated -> {
                refreshOtherSettings()
            }
            is OtherSettingsIntent.OpenDevelopersScreen -> {
                navigator.navigate(NavigationCommand.Developers)
            }
            is OtherSettingsIntent.OnResume -> {
                // Waits one second off the main thread, then re-reads settings on Main, so status
                // changed while the screen was away is picked up on return.
                launch(Dispatchers.IO) {
                    delay(1_000)
                    withContext(Dispatchers.Main) {
                        refreshOtherSettings()
                    }
                }
            }
            is OtherSettingsIntent.DeleteAccountConfirmed -> {
                hapticManager.positiveFeedback()
                // The reducer handles the same intent too: it sets loading to true and closes the
                // delete dialog while this call runs.
                dropAccount()
            }
            is OtherSettingsIntent.RequestBatteryOptimization -> {
                hapticManager.positiveFeedback()
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.RequestBatteryOptimization)
            }
            else -> {}
        }
    }

    private fun checkIfIgnoringBatteryOptimization(): Boolean {
        return resourceManager.powerManager.isIgnoringBatteryOptimizations(resourceManager.packageName)
    }

    /**
     * Both failure paths end in OnError, which makes the reducer clear loading: an exception gives
     * its message, or "Unknown error" when the message is null, and a false result gives "Unable
     * to delete account". Success sends LogoutStart(false) and leaves loading as it is.
     */
    private fun dropAccount(): Job = launch(
        onError = { e ->
            pushIntent(OtherSettingsIntent.OnError(e.message ?: "Unknown error"))
        }
    ) {
        val success = withContext(Dispatchers.IO) {
            repository.dropAccount()
        }
        if (success) {
            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutStart(false))
        } else {
            pushIntent(OtherSettingsIntent.OnError("Unable to delete account"))
        }
    }

    private fun refreshOtherSettings() {
        // A missing "developer_mode" key reads as false, so the developer entry stays hidden by
        // default.
        val developerMode = prefsManager.getBoolean("developer_mode", false)
        val batteryOptimizationIgnored = checkIfIgnoringBatteryOptimization()
        pushIntent(OtherSettingsIntent.UpdateSettings(developerMode, batteryOptimizationIgnored))
    }

    inner class OtherSettingsReducer : Reducer() {
        override suspend fun generateUiState(
            intent: OtherSettingsIntent,
            state: OtherSettingsViewState
        ): OtherSettingsViewState {
            // Builds a whole new state on every intent. Each field either takes a value from the
            // intent or keeps the previous one; for example, ShowBatteryDialog changes only
            // showBatteryDialog.
            return OtherSettingsViewState(
                loading = reduceLoading(intent, state),
                developerVisibility = reduceDeveloperVisibility(intent, state),
                batterySavingIgnored = reduceBatterySavingIgnored(intent, state),
                showBatteryDialog = reduceBatteryDialog(intent, state),
                showDeleteAccountDialog = reduceDeleteAccountDialog(intent, state)
            )
        }

        private fun reduceLoading(intent: OtherSettingsIntent, state: OtherSettingsViewState): Boolean {
            return when (intent) {
                is OtherSettingsIntent.DeleteAccountConfirmed -> true
                is OtherSettingsIntent.OnError -> false
                else -> state.loading
            }
        }

        private fun reduceDeveloperVisibility(intent: OtherSettingsIntent, state: OtherSettingsViewState): Boolean {
            return when (intent) {
                is OtherSettingsIntent.UpdateSettings -> intent.developerVisibility
                else -> state.developerVisibility
            }
        }

        /**
         * The state field is nullable, but the UpdateSettings pushed by refreshOtherSettings
         * always carries a real Boolean from the power manager.
         */
        private fun reduceBatterySavingIgnored(intent: OtherSettingsIntent, state: OtherSettingsViewState): Boolean? {
            return when (intent) {
                is OtherSettingsIntent.UpdateSettings -> intent.batterySavingIgnored
                else -> state.batterySavingIgnored
            }
        }

        private fun reduceBatteryDialog(intent: OtherSettingsIntent, state: OtherSettingsViewState): Boolean {
            return when (intent) {
                is OtherSettingsIntent.ShowBatteryDialog -> true
                is OtherSettingsIntent.DismissBatteryDialog -> false
                else -> state.showBatteryDialog
            }
        }

        /**
         * DeleteAccountConfirmed closes the dialog on the same intent that turns loading on, so
         * the dialog is gone before the deletion result arrives.
         */
        private fun reduceDeleteAccountDialog(intent: OtherSettingsIntent, state: OtherSettingsViewState): Boolean {
            return when (intent) {
                is OtherSettingsIntent.ShowDeleteAccountDialog -> true
                is OtherSettingsIntent.DismissDeleteAccountDialog -> false
                is OtherSettingsIntent.DeleteAccountConfirmed -> false
                else -> state.showDeleteAccountDialog
            }
        }
    }
}
