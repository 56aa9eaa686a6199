/*
 * Adds a new package set with the given name and an empty package list, with both boolean flags
 * set to false.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.PackageSet

suspend fun SettingsTvViewModel.createNewSet(packageSetName: String) {
    packageRepository.addPackageSet(
        PackageSet(
            packageSetName,
            2,
            listOf(),
            false,
            false
        )
    )
}
