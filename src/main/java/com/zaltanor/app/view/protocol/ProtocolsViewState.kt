package com.zaltanor.app.view.protocol

import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew

/**
 * The protocol list, the selected protocol and its ports. selected stays null until
 * InitialDataLoaded arrives; the ports list is shown only while portsVisibility is true.
 */
data class ProtocolsViewState(
    val ports: List<Port> = listOf(),
    val protocols: List<VpnProtocolNew> = listOf(),
    val selected: VpnProtocolNew? = null,
    val portsVisibility: Boolean = false
)
