/*
 * Applies a newly picked protocol: pickProtocol and the port load run on the IO dispatcher, the
 * result is pushed as an intent, and an active VPN is disconnected.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun protocolPickedCoroutine(
    state: SettingsTvViewState,
    newProtocol: VpnProtocolNew,
    model: SettingsTvViewModel,
) {
    // Captured before pickProtocol runs, so the final disconnect targets the previously selected
    // protocol.
    val oldProtocol = Ref.ObjectRef<VpnProtocolNew>().apply {
        element = state.selected
    }
    // Re-picking the current protocol exits without writes, intents or disconnects.
    if (oldProtocol.element == newProtocol) return
    withContext(Dispatchers.IO) {
        pickProtocol(oldProtocol, model, newProtocol)
    }
    val newPorts = withContext(Dispatchers.IO) {
        model.protocolsRepository.getPorts(newProtocol)
    }.let { ports ->
        // Mark the first port as selected when none is selected yet
        if (ports.isNotEmpty() && ports.none { it.selected }) {
            // For ports [a, b] with none selected, this yields [a selected, b] and saves it.
            ports.mapIndexed { i, port ->
                if (i == 0) port.copy(selected = true) else port
            }.also { updated ->
                withContext(Dispatchers.IO) {
                    model.protocolsRepository.updatePorts(updated)
                }
            }
        } else ports
    }
    model.pushIntent(
        SettingsTvIntent.ProtocolDataUpdated(
            newProtocol,
            newPorts,
            newProtocol.isProtocolWithPorts(),
        )
    )
    if (model.parametersRepository.getVpnState() != UiState.NOT_CONNECTED) {
        model.disconnectVpnUseCase.invoke(oldProtocol.element)
    }
}
