/*
 * Defines the closed set of actions the settings screen can emit; because the class is sealed, a
 * `when` over SettingsIntent can be checked for exhaustiveness, and some entries also carry the
 * NoReduceState marker.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.model.ThemeMode
import com.zaltanor.app.navigation.NoReduceState

sealed class SettingsIntent {
    data object ViewCreated: SettingsIntent()
    data object LocalAccessClicked: SettingsIntent()
    /**
     * Plain object rather than data object, so toString gives the default name-and-hash form;
     * every plain object here implements NoReduceState.
     */
    object AdBlockClicked: SettingsIntent(), NoReduceState
    data object BetaUpdatesClicked: SettingsIntent()
    object PackagesClicked: SettingsIntent(), NoReduceState
    /**
     * Data class, so two intents with equal text and description compare equal.
     */
    data class SetPackages(val text: String, val description: String): SettingsIntent()
    object ProtocolsClicked: SettingsIntent(), NoReduceState
    object ShadowSharingClicked: SettingsIntent(), NoReduceState
    object OtherSettingsClicked: SettingsIntent(), NoReduceState
    data class SetProtocol(val protocolName: String): SettingsIntent()
    data object ThemeClicked: SettingsIntent()
    data object DismissThemeDialog: SettingsIntent()
    data class NewThemeSelected(val newMode: ThemeMode): SettingsIntent()
    object CheckUpdatesClicked: SettingsIntent(), NoReduceState
    data object DismissNoUpdatesDialog: SettingsIntent()
    data object ShowNoUpdatesDialog: SettingsIntent()
    data object DismissSelectLanguageDialog: SettingsIntent()
    data object SelectLanguage: SettingsIntent()
    object ShowAlwaysOnMessage: SettingsIntent(), NoReduceState
    data object RefreshViewData: SettingsIntent()
    /**
     * The locale travels as an unparsed String; nothing here validates it.
     */
    data class ApplyLocale(val locale: String): SettingsIntent()
    data object ReloadUITexts: SettingsIntent()
}
