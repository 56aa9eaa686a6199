/*
 * Reads the saved package names for a split tunneling mode: INCLUDE reads the allowed set and
 * EXCLUDE reads the disallowed set.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.view.settings.SettingsTvViewModel.SplitTunnelingMode

/**
 * Any other mode, or a set that comes back null, gives an empty list.
 */
suspend fun SettingsTvViewModel.selectedPackageNames(splitTunnelingMode: SplitTunnelingMode) = when (splitTunnelingMode) {
    SplitTunnelingMode.INCLUDE -> packageRepository.readAllowedPackageSet()
    SplitTunnelingMode.EXCLUDE -> packageRepository.readDisallowedPackageSet()
    else -> null
}?.packages ?: listOf()
