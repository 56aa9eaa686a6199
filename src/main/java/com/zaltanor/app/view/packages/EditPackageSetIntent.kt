/*
 * Sealed set of inputs for editing a package set: loading, errors, mode and delete dialog actions,
 * deletion and check toggles.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.db.model.PackageSet

sealed class EditPackageSetIntent {
    data class ViewCreated(
            val set: PackageSet
    ) : EditPackageSetIntent()

    data class PackagesLoaded(
            val packages: List<DisplayedPackage>
    ) : EditPackageSetIntent()

    data class OnError(
            val message: String?
    ) : EditPackageSetIntent()

    data object ShowModeDialog : EditPackageSetIntent()

    /**
     * Mode is the type nested in EditPackageSetViewModel.
     */
    data class NewModeSelected(val mode: EditPackageSetViewModel.Mode) : EditPackageSetIntent()

    data object DismissModeDialog : EditPackageSetIntent()

    data object DismissDeleteDialog: EditPackageSetIntent()

    data object ShowDeleteDialog : EditPackageSetIntent()

    data object DeleteSet : EditPackageSetIntent()

    /**
     * Carries the row's new checked state, with packageName identifying which package changed.
     */
    data class TickChangesDetected(
            val checked: Boolean,
            val packageName: String
    ) : EditPackageSetIntent()
}
