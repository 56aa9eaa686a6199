/*
 * Waits for the deferred protocol, then loads that protocol's ports. If the deferred failed, await
 * rethrows its exception.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import kotlinx.coroutines.Deferred

suspend fun SettingsTvViewModel.ports(
    selectedProtocol: Deferred<VpnProtocolNew>
): List<Port> {
    return protocolsRepository.getPorts(selectedProtocol.await())
}
