/*
 * Declares how stored connection parameters are observed, read and updated: protocol, port,
 * location, VPN UI state, credentials and subscription, plus widget data and recent locations.
 * Observers return flows that keep emitting, while the suspend getters return single snapshots.
 * Several getters are nullable when nothing is stored.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import com.zaltanor.app.view.widget.WidgetData
import kotlinx.coroutines.flow.Flow

interface ParametersRepository {

    fun observeParameters(): Flow<Parameters?>

    fun observeProtocol(): Flow<VpnProtocolNew>

    fun observeWidgetParams(): Flow<WidgetData>

    fun observeLastConnectedLocations(): Flow<List<DisplayedLocation>>

    fun observeVpnState(): Flow<UiState>

    suspend fun initialInsert(data: Parameters)

    suspend fun getLocation(): DisplayedLocation?

    suspend fun getVpnState(): UiState?

    suspend fun updateVpnState(state: UiState)

    suspend fun getPort(): Port?

    suspend fun getProtocol(): VpnProtocolNew

    /**
     * The display name of the stored protocol.
     */
    suspend fun getProtocolName(): String

    suspend fun getParameters(): Parameters?

    suspend fun updateProtocol(protocol: VpnProtocolNew)

    /**
     * The port defaults to null, so a call with no argument passes null to the implementation.
     */
    suspend fun updatePort(port: Port? = null)

    suspend fun updateLocation(location: Location)

    suspend fun updateCredentials(email: String, appId: String)

    suspend fun updateSubscription(paidTill: Long)
}
