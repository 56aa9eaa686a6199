/*
 * Immutable snapshot of the edit screen. Its defaults give INCLUDE mode, not loading, no packages
 * and both dialogs closed.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.db.model.PackageSet

data class EditPackageSetViewState(
    val loading: Boolean = false,
    val packageSet: PackageSet? = null,
    val packages: List<DisplayedPackage> = emptyList(),
    val mode: EditPackageSetViewModel.Mode = EditPackageSetViewModel.Mode.INCLUDE,
    val showModeDialog: Boolean = false,
    val showDeleteDialog: Boolean = false
)
