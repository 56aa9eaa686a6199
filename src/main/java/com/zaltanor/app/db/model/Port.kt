/*
 * Stores one selectable port per VPN protocol and transport as a serializable Room row, built
 * through create(), which derives the key and the name.
 */
package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity
data class Port(
    @PrimaryKey
    val id: String, // built by create() as <type>:<port>/<transport>
    val name: String = "",
    val selected: Boolean = false,
    val type: VpnProtocolNew,
    val transport: String = "udp",
    val port: Long,
) {
    companion object {
        const val AUTO = "0"
        /**
         * For WIREGUARD, port 51820 and udp it yields id WIREGUARD:51820/udp and name 51820; the
         * id uses the enum constant's name, not displayName.
         */
        fun create(
            type: VpnProtocolNew,
            transport: String = "udp",
            port: Long,
            selected: Boolean = false
        ): Port = Port(
            id = "$type:$port/$transport",
            name = port.toString(),
            selected = selected,
            type = type,
            transport = transport,
            port = port
        )
    }
}
