package com.zaltanor.app.view.settings

/**
 * Fetches the current package mode from the repository and returns its numeric id.
 */
suspend fun SettingsTvViewModel.modeId(): Int = packageRepository.getPackageMode().id
