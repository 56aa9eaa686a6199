/*
 * Returns the list of protocols loaded from the protocols repository.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.VpnProtocolNew

suspend fun SettingsTvViewModel.protocols(): List<VpnProtocolNew> {
    return protocolsRepository.getProtocols()
}
