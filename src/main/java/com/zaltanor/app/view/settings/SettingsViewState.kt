package com.zaltanor.app.view.settings

import com.zaltanor.app.model.ThemeMode

/**
 * The phone settings screen. Every field has a default, so SettingsViewState() is the state before
 * ViewCreated loads the stored values. betaUpdatesEnabled stays null until then.
 */
data class SettingsViewState(
    val packagesText: String = "",
    val packagesDescription: String = "",
    val protocolsText: String = "",
    val localAccessEnabled: Boolean = false,
    val adBlockText: String = "",
    val showNoUpdatesDialog: Boolean = false,
    val betaUpdatesEnabled: Boolean? = null,
    val showThemeDialog: Boolean = false,
    val theme: ThemeMode = ThemeMode.SYSTEM,
    val selectLanguageDialog: Boolean = false,
    val currentLanguage: String = ""
)
