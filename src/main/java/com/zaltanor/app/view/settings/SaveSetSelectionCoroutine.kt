/*
 * Marks the package set with the given name as selected.
 */
package com.zaltanor.app.view.settings

suspend fun saveSetSelectionCoroutine(model: SettingsTvViewModel, name: String) {
    model.packageRepository.selectPackageSet(name)
}
