package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaltanor.app.model.UiState
import kotlinx.serialization.Serializable

/**
 * The single settings row (id 1): account, subscription, VPN state and the chosen location,
 * protocol and port. location, port and additionalParams are stored as JSON, hosts comma-joined
 * (DataConverter).
 */
@Entity
data class Parameters(
    @PrimaryKey
    val id: Int = 1,
    val userId: String? = null,
    val email: String? = null,
    val paidTill: Long? = null,
    val state: UiState = UiState.NOT_CONNECTED,
    val location: DisplayedLocation? = null,
    val protocol: VpnProtocolNew = VpnProtocolNew.AUTO,
    val port: Port? = null,
    val hosts: List<String> = emptyList(),
    val additionalParams: Additional = Additional(),
) {

    /** paidTill is in milliseconds; a missing value counts as unpaid. */
    val isPaid: Boolean
        get() = System.currentTimeMillis() < (paidTill ?: 0L)

    /**
     * Per-location server values copied from the selected Location.
     */
    @Serializable
    data class Additional(
        val trojanIP: String = "",
        val forcedWgPort: String? = null,
        val forcedShadowPort: String? = null,
        val forcedOpenVpnPort: String? = null,
        val forcedAwgPort: String? = null,
        val xrayPort: String? = null,
        val xraySni: String? = null,
        val awgIp: String? = null,
        val xrayIp: String? = null,
    )
}
