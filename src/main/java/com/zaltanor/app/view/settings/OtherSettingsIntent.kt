package com.zaltanor.app.view.settings

import com.zaltanor.app.navigation.NoReduceState

/**
 * Intents of the phone "other settings" screen. Sealed, so the reducers' when expressions list
 * every case they handle.
 */
sealed class OtherSettingsIntent {
    data object ViewCreated : OtherSettingsIntent()
    data object OnResume : OtherSettingsIntent()
    object OpenDevelopersScreen : OtherSettingsIntent(), NoReduceState
    object RequestBatteryOptimization : OtherSettingsIntent(), NoReduceState
    data object ShowBatteryDialog : OtherSettingsIntent()
    data object DismissBatteryDialog : OtherSettingsIntent()
    data object ShowDeleteAccountDialog : OtherSettingsIntent()
    data object DismissDeleteAccountDialog : OtherSettingsIntent()
    data object DeleteAccountConfirmed : OtherSettingsIntent()

    /**
     * The stored developer-mode flag and whether the system already exempts the app from battery
     * optimisation, read together.
     */
    data class UpdateSettings(
        val developerVisibility: Boolean,
        val batterySavingIgnored: Boolean,
    ) : OtherSettingsIntent()

    data class OnError(val message: String?) : OtherSettingsIntent()
}
