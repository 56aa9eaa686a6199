/*
 * Defines the closed set of events for the TV settings screen. These are user clicks and picks,
 * show and dismiss pairs for dialogs and messages, and results of loading data that carry their
 * payload. Because the class is sealed, a `when` over it must handle every member. Some members
 * also implement NoReduceState, so a type check can tell them apart from the rest.
 */
package com.zaltanor.app.view.settings

import androidx.compose.ui.text.AnnotatedString
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.ThemeMode
import com.zaltanor.app.navigation.NoReduceState
import com.zaltanor.app.view.packages.DisplayedPackage

sealed class SettingsTvIntent {

    data object ViewCreated : SettingsTvIntent()
    
    data class ApplyLocale(val locale: String) : SettingsTvIntent(), NoReduceState
    /**
     * Declared as a plain object, not a data object, so its toString is the default
     * class-name-and-hash form. The same holds for the other plain objects here.
     */
    object OpenDevelopersScreen : SettingsTvIntent(), NoReduceState

    data class NewThemeSelected(val newMode: ThemeMode) : SettingsTvIntent()
    data class PortPicked(val port: Port) : SettingsTvIntent()
    data object ShowDeleteAccountDialog : SettingsTvIntent()


    /**
     * The selected protocol, its ports and their visibility travel together in one intent, so all
     * three are replaced at once and never from separate updates. A null protocol comes with no
     * ports.
     */
    data class ProtocolDataUpdated(
        val newSelectedProtocol: VpnProtocolNew?,
        val newPorts: List<Port>,
        val newPortsVisibility: Boolean,
    ) : SettingsTvIntent()

    /**
     * The name is taken as given; nothing in this type rejects an empty or duplicate name.
     */
    data class CreateNewSet(val name: String) : SettingsTvIntent(), NoReduceState
    data object DismissDeleteAccountDialog : SettingsTvIntent()
    data class SetsLoaded(val sets: List<PackageSet>) : SettingsTvIntent()
    /**
     * Carries text that is already styled as an AnnotatedString, along with two flags that are set
     * in the same step as the text.
     */
    data class DataParsed(
        val modeEnabled: Boolean,
        val text: AnnotatedString,
        val isClickable: Boolean,
    ) : SettingsTvIntent()

    data class PackagesLoaded(val packages: List<DisplayedPackage>) : SettingsTvIntent()
    /**
     * Names the package by its string name rather than by a DisplayedPackage, paired with the new
     * tick state.
     */
    data class TickChangesDetected(val checked: Boolean, val packageName: String) :
        SettingsTvIntent()

    data class ProtocolPicked(val protocol: VpnProtocolNew) : SettingsTvIntent(), NoReduceState
    /**
     * The message may be null. retryAction holds another intent of this same sealed type, so a
     * retry can send it again unchanged; by default there is no retry.
     */
    data class OnError(
        val message: String?,
        val retryAction: SettingsTvIntent? = null,
    ) : SettingsTvIntent()

    object ShowAlwaysOnMessage : SettingsTvIntent(), NoReduceState
    /**
     * These two intents form a pair: the first asks for the message and the second reports it was
     * shown.
     */
    data object ShowConnectionRestartMessage : SettingsTvIntent()
    data object ConnectionRestartMessageShown : SettingsTvIntent()
    data object ShowNoUpdatesDialog : SettingsTvIntent()
    data object DismissNoUpdatesDialog : SettingsTvIntent()
    data object DeleteAccountConfirmed : SettingsTvIntent()

    data object ShadowSharingClicked : SettingsTvIntent()
    data object AdBlockClicked : SettingsTvIntent()
    data object TrackersClicked : SettingsTvIntent()
    data object MalwareClicked : SettingsTvIntent()
    data object LocalAccessClicked : SettingsTvIntent()
    data object OtherSettingsClicked : SettingsTvIntent()
    data object PackagesClicked : SettingsTvIntent()
    data object LanguageClicked : SettingsTvIntent()
    data object ProtocolsClicked : SettingsTvIntent()
    data object AdsClicked : SettingsTvIntent()
    
    /**
     * A plain position index; this type does no bounds check, so any Int, negative included, can
     * arrive.
     */
    data class NewModeSelected(val index: Int) : SettingsTvIntent()
    data object ShowModeDialog : SettingsTvIntent()
    data object DismissModeDialog : SettingsTvIntent()
    object ModeChangeClicked : SettingsTvIntent(), NoReduceState
    data object SharingClicked : SettingsTvIntent()

    /**
     * Differs from SetClicked by also carrying the new checked value.
     */
    data class SetSelectionToggled(val set: PackageSet, val checked: Boolean) : SettingsTvIntent()
    data class SetClicked(val set: PackageSet) : SettingsTvIntent()
    data object BetaUpdatesClicked : SettingsTvIntent()
    object CheckUpdatesClicked : SettingsTvIntent(), NoReduceState
    object RequestBatteryOptimization : SettingsTvIntent(), NoReduceState

    /**
     * Unlike ProtocolDataUpdated, selectedProtocol is non-null here. All startup values arrive in
     * one instance rather than through separate intents.
     */
    data class InitialDataLoaded(
        val packagesText: String,
        val packagesDescription: String,
        val currentLanguage: String,
        val protocols: List<VpnProtocolNew>,
        val selectedProtocol: VpnProtocolNew,
        val ports: List<Port>,
        val portsVisibility: Boolean,
        val localAccessEnabled: Boolean,
        val betaUpdatesEnabled: Boolean,
        val adsEnabled: Boolean,
        val trackersEnabled: Boolean,
        val malwareEnabled: Boolean,
        val mode: SettingsTvViewModel.SplitTunnelingMode,
        val packages: List<DisplayedPackage>,
    ) : SettingsTvIntent()

}
