/*
 * Rewrites a sing-box JSON template so traffic to the bypass CIDRs skips the tunnel. build
 * prepends a direct-routing rule to route.rules and, for WireGuard or AWG, replaces the outbound
 * tagged "proxy" with a gvisor bridge outbound. The result keeps the template's top-level key
 * order and is serialized compactly.
 */
package com.zaltanor.service

import com.zaltanor.app.db.model.VpnProtocolNew
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Produces the final sing-box config JSON from a template.
 *
 * With bypass enabled, a rule routing the bypass CIDRs to "direct" is put first in the route rules;
 * for WG/AWG the "proxy" outbound is replaced by a gvisor bridge outbound using [Input.bridgeHandle].
 */
object UnifiedSingboxConfigBuilder {

    /**
     * For WIREGUARD or AWG with bypass active, bridgeHandle must be non-null or build throws.
     */
    data class Input(
        val template: String,
        val protocol: VpnProtocolNew,
        val bypassEnabled: Boolean,
        val bypassCidrs: List<String>,
        /** Non-null for WG/AWG when bypass is enabled: the gvisor bridge handle. */
        val bridgeHandle: Int?
    )

    private val json = Json { ignoreUnknownKeys = true; prettyPrint = false }

    fun build(input: Input): String {
        // Nothing to bypass means no parsing, so the caller's string comes back byte for byte.
        if (!input.bypassEnabled || input.bypassCidrs.isEmpty()) return input.template

        val isWgOrAwg = input.protocol == VpnProtocolNew.WIREGUARD || input.protocol == VpnProtocolNew.AWG
        if (isWgOrAwg && input.bridgeHandle == null) {
            throw IllegalStateException("bypassEnabled + WG/AWG requires non-null bridgeHandle")
        }

        val root = json.parseToJsonElement(input.template).jsonObject
        // Without a route object the template is returned unmodified, even for WG/AWG.
        val route = root["route"]?.jsonObject ?: return input.template
        val existingRules = route["rules"]?.jsonArray ?: JsonArray(emptyList())

        val bypassRule = buildJsonObject {
            putJsonArray("ip_cidr") { input.bypassCidrs.forEach { add(JsonPrimitive(it)) } }
            put("outbound", "direct")
        }

        val newRules = buildJsonArray {
            // Placed ahead of the template's rules so bypass destinations are matched first.
            add(bypassRule)
            existingRules.forEach { add(it) }
        }

        val newRoute = buildJsonObject {
            // Other route keys are copied as-is and rules is written after them.
            route.forEach { (k, v) -> if (k != "rules") put(k, v) }
            put("rules", newRules)
        }

        val outbounds = root["outbounds"]?.jsonArray ?: JsonArray(emptyList())
        val newOutbounds = if (isWgOrAwg) {
            buildJsonArray {
                outbounds.forEach { el ->
                    if (el.jsonObject["tag"]?.jsonPrimitive?.content == "proxy") {
                        add(buildJsonObject {
                            put("type", "gvisor_bridge")
                            put("tag", "proxy")
                            put("bridge_handle", input.bridgeHandle!!)
                        })
                    } else {
                        add(el)
                    }
                }
            }
        } else {
            outbounds
        }

        val newRoot = buildJsonObject {
            // A root without an outbounds key gets none added.
            root.forEach { (k, v) ->
                when (k) {
                    "route" -> put("route", newRoute)
                    "outbounds" -> put("outbounds", newOutbounds)
                    else -> put(k, v)
                }
            }
        }

        return json.encodeToString(JsonElement.serializer(), newRoot)
    }
}
