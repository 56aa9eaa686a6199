/*
 * Fetches the ports that the protocols repository stores for the given protocol.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew

suspend fun newPortsFromRepoCoroutine(model: SettingsTvViewModel, newProtocol: VpnProtocolNew): List<Port> =
    model.protocolsRepository.getPorts(newProtocol)
