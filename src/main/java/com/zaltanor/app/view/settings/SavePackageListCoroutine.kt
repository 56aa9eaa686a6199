/*
 * Saves the current mode's packages as a named package set on the IO dispatcher, then lets the
 * view model show a reconnect notification if needed.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.view.settings.SettingsTvViewModel.SplitTunnelingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePackageListCoroutine(
    state: SettingsTvViewState,
    model: SettingsTvViewModel,
    tickedPackageName: String,
) {
    // Modes other than INCLUDE or EXCLUDE return before saving or notifying.
    val name = when (state.mode) {
        SplitTunnelingMode.INCLUDE -> "default_allowed_rsv"
        SplitTunnelingMode.EXCLUDE -> "default_disallowed_rsv"
        else -> return
    }
    val set = model.packagesUtil.convertToPackageSet(state.packages, name, state.mode.ordinal)
    withContext(Dispatchers.IO) {
        savePackageListInnerCoroutine(model, set, tickedPackageName, state)
    }
    model.showReconnectNotificationIfNeeded(state)
}
