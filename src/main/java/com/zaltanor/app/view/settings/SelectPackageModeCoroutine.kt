/*
 * Records the chosen package mode by id, then makes sure that mode's default package set exists,
 * creating it when missing.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.view.settings.SettingsTvViewModel.SplitTunnelingMode

suspend fun selectPackageModeCoroutine(
    model: SettingsTvViewModel,
    id: Int,
    mode: SplitTunnelingMode,
) {
    model.packageRepository.selectPackageMode(id)
    // Modes other than INCLUDE and EXCLUDE only record the id, and no set is created.
    when (mode) {
        SplitTunnelingMode.INCLUDE ->
            if (model.packageRepository.readAllowedPackageSet() == null) {
                model.createNewSet("default_allowed_rsv")
            }
        SplitTunnelingMode.EXCLUDE ->
            if (model.packageRepository.readDisallowedPackageSet() == null) {
                model.createNewSet("default_disallowed_rsv")
            }
        else -> Unit
    }
}
