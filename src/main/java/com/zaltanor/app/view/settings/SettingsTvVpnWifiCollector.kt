/*
 * For each emitted Boolean, waits through vpnAndWifiDelay on the IO dispatcher and then calls
 * refreshData; the value itself is not used.
 */
package com.zaltanor.app.view.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class SettingsTvVpnWifiCollector(
    private val viewModel: SettingsTvViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        withContext(Dispatchers.IO) { vpnAndWifiDelay() }
        viewModel.refreshData()
    }
}
