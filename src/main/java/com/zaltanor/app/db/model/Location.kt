/*
 * Holds one server location as a Room entity, with Gson field names for JSON parsing. Besides
 * hosts and per-protocol port and address overrides, it carries mutable latency and selection
 * state, and its helpers derive a latency-updated copy, a recommended protocol and a display
 * model.
 */
package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.zaltanor.app.util.PrefsManager

@Entity
data class Location(
    @PrimaryKey
    val code: String,
    val name: String,
    @SerializedName("name_ru")
    val nameRu: String,
    val hosts: List<String>,
    val flag: String,
    val eflag: String,
    var wl: Boolean,
    var nonrecommended: Boolean,
    @SerializedName("wstunnel_ip")
    val trojanIP: String,
    var latency: Long = 0L,

    @SerializedName("port_wg")
    val forcedWgPort: String? = null,
    @SerializedName("port_shadow")
    val forcedShadowPort: String? = null,
    @SerializedName("port_openvpn")
    val forcedOpenVpnPort: String? = null,
    @SerializedName("port_awg")
    val forcedAwgPort: String? = null,

    var selected: Boolean = false,

    val shadow: Boolean = false,

    @SerializedName("shadow_awg")
    val shadowAwg: Boolean = false,

    @SerializedName("shadow_xray")
    val shadowXray: Boolean = false,

    @SerializedName("xray_port")
    val xrayPort: String? = null,

    @SerializedName("xray_sni")
    val xraySni: String? = null,

    @SerializedName("awg_ip")
    val awgIp: String? = null,

    @SerializedName("xray_ip")
    val xrayIp: String? = null,

) {

    fun withLatency(latenciesMap: Map<String, Long>): Location {
        // A code missing from the map gives the copy a latency of 15000, and the original object
        // is left unchanged.
        return copy(latency = latenciesMap[code] ?: 15000L)
    }

    /** Корректно автовыбираем протокол по локации */
    fun resolveRecommendedProtocol(prefsManager: PrefsManager): Pair<VpnProtocolNew, String?>? {
        // Flags are checked in fixed priority, xray, then awg, then trojan, so a location with
        // both shadowXray and shadowAwg gets XRAY with port "0"; with no flag set the result is
        // null.
        return when {
            this.shadowXray -> Pair(VpnProtocolNew.XRAY, "0")

            // The AWG port is read from the "rec_awg_port" preference, not from forcedAwgPort.
            this.shadowAwg -> Pair(
                VpnProtocolNew.AWG,
                prefsManager.getString("rec_awg_port")
            )

            // Trojan is returned with no port.
            this.shadow -> Pair(VpnProtocolNew.TROJAN, null)

            else -> null
        }
    }

    /**
     * The displayed flag is taken from eflag, not from flag.
     */
    fun toDisplayedLocation() =
        DisplayedLocation(
            eflag,
            name,
            nameRu,
            code,
        )
}
