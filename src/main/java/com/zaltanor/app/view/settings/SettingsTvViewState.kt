/*
 * Holds in one value what the TV settings screen shows: texts, dialog flags, toggle states, port
 * and protocol lists, split tunneling mode and package sets. Every field has a default, so the
 * empty constructor gives a starting state and later states come from copy.
 */
package com.zaltanor.app.view.settings

import androidx.compose.ui.text.AnnotatedString
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.view.packages.DisplayedPackage

/**
 * Several toggles are nullable Booleans defaulting to null, a third value distinct from false.
 * selectedTabIndex is the only var, so it can change in place without copy producing a new
 * instance.
 */
data class SettingsTvViewState(
    val packagesText: String = "",
    val packagesDescription: String = "",
    val protocolsText: String = "",
    val localAccessEnabled: Boolean = false,
    val showNoUpdatesDialog: Boolean = false,
    val betaUpdatesEnabled: Boolean? = null,
    var selectedTabIndex: Int = 0,
    val currentLanguage: String = "",
    val ports: List<Port> = listOf(),
    val protocols: List<VpnProtocolNew> = listOf(),
    val selected: VpnProtocolNew? = null,
    val portsVisibility: Boolean = false,
    val adsEnabled: Boolean? = null,
    val trackersEnabled: Boolean? = null,
    val malwareEnabled: Boolean? = null,
    val error: String? = null,
    val mainText: AnnotatedString? = null,
    val sharingModeEnabled: Boolean? = null,
    val switchEnabled: Boolean = false,
    val loading: Boolean = false,
    val showDeleteAccountDialog: Boolean = false,
    val packages: List<DisplayedPackage> = listOf(),
    val mode: SettingsTvViewModel.SplitTunnelingMode = SettingsTvViewModel.SplitTunnelingMode.ALL,
    val showModeDialog: Boolean = false,
    val sets: List<PackageSet> = listOf(),
    val isConnectionRestartMessageShown: Boolean = false,
    val developerVisibility: Boolean = false
)
