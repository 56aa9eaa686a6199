package com.zaltanor.app.view.settings

/**
 * batterySavingIgnored stays null until the first UpdateSettings; loading is on while an account
 * deletion is in flight.
 */
data class OtherSettingsViewState(
    val loading: Boolean = false,
    val developerVisibility: Boolean = false,
    val batterySavingIgnored: Boolean? = null,
    val showBatteryDialog: Boolean = false,
    val showDeleteAccountDialog: Boolean = false
)
