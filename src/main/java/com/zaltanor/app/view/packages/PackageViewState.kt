/*
 * Holds one immutable snapshot of the package screen's state. The defaults describe an idle screen
 * in ALL mode with no packages or sets, no mode dialog, no chosen set and no restart message.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.db.model.PackageSet

data class PackageViewState(
        val loading: Boolean = false,
        val packages: List<DisplayedPackage> = listOf(),
        val mode: PackageViewModel.Mode = PackageViewModel.Mode.ALL,
        val showModeDialog: Boolean = false,
        val sets: List<PackageSet> = listOf(),
        val setInChooseActionMode: PackageSet? = null,
        val isConnectionRestartMessageShown: Boolean = false
)
