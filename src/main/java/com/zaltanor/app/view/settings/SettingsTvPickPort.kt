/*
 * Applies a port choice on the TV settings screen: if it differs from the selected port, it saves
 * the reselected list for its protocol and disconnects any VPN that is not NOT_CONNECTED.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pickPort(
    state: SettingsTvViewState,
    pickedPort: Port,
    viewModel: SettingsTvViewModel,
) {
    // first throws NoSuchElementException when no port is marked selected, so state.ports must
    // contain one.
    val oldPort = state.ports.first { it.selected }
    if (oldPort != pickedPort) {
        // A port value of 0 is logged as "Auto".
        viewModel.logUtil.setLog("set new port: ${if (pickedPort.port == 0L) "Auto" else pickedPort.port} for protocol ${state.selected}")
        // Matching by id leaves only entries sharing pickedPort's id selected and clears every
        // other flag.
        val updatedPorts = state.ports.map { existingPort ->
            existingPort.copy(selected = existingPort.id == pickedPort.id)
        }
        withContext(Dispatchers.IO) {
            // Only these protocols keep a stored port list
            when (pickedPort.type) {
                VpnProtocolNew.WIREGUARD -> viewModel.protocolsRepository.writeWireguardPorts(updatedPorts)
                VpnProtocolNew.AWG -> viewModel.protocolsRepository.writeAwgPorts(updatedPorts)
                VpnProtocolNew.XRAY -> viewModel.protocolsRepository.writeXrayPorts(updatedPorts)
                else -> {}
            }
            viewModel.parametersRepository.updatePort(pickedPort)
        }
        val vpnState = viewModel.parametersRepository.getVpnState()
        if (vpnState != UiState.NOT_CONNECTED) {
            viewModel.disconnectVpnUseCase(state.selected)
        }
    }
    // Runs even when the picked port was already selected, so every pick writes the port.
    withContext(Dispatchers.IO) {
        viewModel.parametersRepository.updatePort(pickedPort)
    }
}
