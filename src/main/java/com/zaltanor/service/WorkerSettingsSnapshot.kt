/*
 * Gathers VPN-related preferences into one immutable, serializable value and converts it to and
 * from JSON text. fromPrefs reads PrefsManager and AdBlockUtil once, toJson writes the result with
 * the shared Json configuration, and fromJson rebuilds it from that text.
 */
package com.zaltanor.service

import com.zaltanor.app.util.AdBlockUtil
import com.zaltanor.app.util.GeoBypassManager
import com.zaltanor.app.util.PrefsManager
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class WorkerSettingsSnapshot(
    val awgTemplate: String,
    val wireguardTemplate: String,
    val xrayTemplate: String,
    val trojanTemplate: String,
    val localAccessRedlink: Boolean,
    val sharingShadowEnabled: Boolean,
    val sharingShadowPort: Int,
    val tun2socksDns1: String,
    val checkUrl: String,
    val customDnsServer: String?,
    val bypassRegion: GeoBypassManager.Region?,
    val userWantsVpn: Boolean,
) {
    fun toJson(): String = json.encodeToString(serializer(), this)

    companion object {
        const val EXTRA_KEY = "worker_settings_snapshot"

        private val json: Json = Json {
            // Lets fromJson accept text that carries fields this class does not declare, instead
            // of failing on them.
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        // Any decode failure, such as malformed text, a missing field or a wrong type, yields
        // null, so callers handle absence rather than catch exceptions.
        fun fromJson(text: String): WorkerSettingsSnapshot? =
            try {
                json.decodeFromString(serializer(), text)
            } catch (e: Exception) {
                null
            }

        // A region counts only when both its allowed and enabled flags are true. RU is checked
        // first, so it wins when both regions qualify. For example, if RU is allowed but not
        // enabled and CN has both flags set, the result is CN. With no qualifying region it
        // returns null.
        private fun resolveBypassRegion(prefsManager: PrefsManager): GeoBypassManager.Region? {
            val ruAllowed = prefsManager.getBoolean("split_ru_allowed", false)
            val ruEnabled = prefsManager.getBoolean("split_ru_enabled", false)
            if (ruAllowed && ruEnabled) {
                return GeoBypassManager.Region.RU
            }
            val cnAllowed = prefsManager.getBoolean("split_cn_allowed", false)
            val cnEnabled = prefsManager.getBoolean("split_cn_enabled", false)
            if (cnAllowed && cnEnabled) {
                return GeoBypassManager.Region.CN
            }
            return null
        }

        // Every value is read at call time, so later preference changes do not affect the returned
        // snapshot. The shadow port is requested with 9999 as its default.
        fun fromPrefs(prefsManager: PrefsManager, adBlockUtil: AdBlockUtil): WorkerSettingsSnapshot =
            WorkerSettingsSnapshot(
                awgTemplate = prefsManager.getString("awg_template"),
                wireguardTemplate = prefsManager.getString("wireguard_template"),
                xrayTemplate = prefsManager.getString("xray_template"),
                trojanTemplate = prefsManager.getString("trojan_template"),
                localAccessRedlink = prefsManager.getBoolean("local_network_access_wg", false),
                sharingShadowEnabled = prefsManager.getBoolean("sharing_shadow_enabled", false),
                sharingShadowPort = prefsManager.getInt("sharing_shadow_port", 9999),
                tun2socksDns1 = prefsManager.getString("TUN2SOCKS_DNS1"),
                checkUrl = prefsManager.getString("check_url"),
                customDnsServer = adBlockUtil.readCustomDnsServer(),
                bypassRegion = resolveBypassRegion(prefsManager),
                userWantsVpn = prefsManager.getUserWantsVpn(),
            )
    }
}
