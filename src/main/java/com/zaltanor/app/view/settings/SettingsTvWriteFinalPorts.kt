/*
 * Stores the given list, selection flags included, as the WireGuard ports.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.Port

private suspend fun writeFinalPorts(
    viewModel: SettingsTvViewModel,
    portsWithSelection: List<Port>,
) {
    viewModel.protocolsRepository.writeWireguardPorts(portsWithSelection)
}
