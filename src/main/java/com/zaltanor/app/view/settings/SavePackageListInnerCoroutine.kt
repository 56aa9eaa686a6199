/*
 * Stores a package set, and reloads the package list for the current mode when the ticked entry is
 * show_system_apps.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.PackageSet

suspend fun savePackageListInnerCoroutine(
    model: SettingsTvViewModel,
    it: PackageSet,
    tickedPackageName: String,
    state: SettingsTvViewState,
) {
    model.packageRepository.updatePackageSet(it)
    if (tickedPackageName == "show_system_apps") {
        model.loadPackageList(state.mode)
    }
}
