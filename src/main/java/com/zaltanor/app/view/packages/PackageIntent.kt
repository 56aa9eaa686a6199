/*
 * Declares a closed set of intents. Each one is either a payload-free object or a data class that
 * carries the values for that event.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.navigation.NoReduceState

/**
 * Because the class is sealed, every subtype is declared here, so a when over PackageIntent can
 * cover all cases without an else branch.
 */
sealed class PackageIntent {
    data object ViewCreated : PackageIntent()
    data class TickChangesDetected(val checked: Boolean, val packageName: String) : PackageIntent()
    data class SetsLoaded(val sets: List<PackageSet>) : PackageIntent()
    data class PackagesLoaded(val packages: List<DisplayedPackage>) : PackageIntent()
    /**
     * The message is nullable, so code that handles this intent must accept an error without text.
     */
    data class OnError(val message: String?) : PackageIntent()
    data class InitialModeLoaded(val mode: PackageViewModel.Mode) : PackageIntent()
    data object ShowModeDialog : PackageIntent()
    data object DismissModeDialog : PackageIntent()
    data object DismissTvDialog : PackageIntent()
    data class NewModeSelected(val index: Int) : PackageIntent()
    data class SetClicked(val set: PackageSet) : PackageIntent()
    data class SetSelectionToggled(val set: PackageSet, val checked: Boolean) : PackageIntent()
    data class ShowTvDialog(val set: PackageSet) : PackageIntent()
    /**
     * This is the only subtype that also implements NoReduceState.
     */
    data class CreateNewSet(val name: String) : PackageIntent(), NoReduceState
    data object ShowConnectionRestartMessage : PackageIntent()
    data object ConnectionRestartMessageShown : PackageIntent()
}
