/*
 * Converts an index into a split-tunneling mode, applies it on the IO dispatcher, then reloads the
 * package list.
 */
package com.zaltanor.app.view.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectPackageMode(viewModel: SettingsTvViewModel, id: Int) {
    val mode = SettingsTvViewModel.SplitTunnelingMode.fromIndex(id)
    withContext(Dispatchers.IO) {
        selectPackageModeCoroutine(viewModel, id, mode)
    }
    // Runs only after the IO block finishes, because withContext suspends until it returns.
    viewModel.loadPackageList(mode)
}
