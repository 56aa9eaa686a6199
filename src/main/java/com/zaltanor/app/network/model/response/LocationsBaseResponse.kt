/*
 * Declares the model for a locations response, read from JSON through the Gson field names given
 * in each SerializedName. It holds the location list with the recommended location, protocol and
 * ports, the shadow flags, a check URL, one DNS value per mix of ad, tracker and malware blocking,
 * and the optional geo-split fields, and it extends BaseResponse.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName
import com.zaltanor.app.db.model.Location

/**
 * Properties without SerializedName, such as locations, domain and shadow, take the JSON key of
 * the same name, while every other key is snake_case.
 */
data class LocationsBaseResponse (
    val locations: List<Location>,
    val domain: String?,
    @SerializedName("recommended_location")val recommendedLocation: String?,
    @SerializedName("recommended_protocol")val recommendedProtocol: String?,
    @SerializedName("recommended_port")val recommendedPort: String?,
    @SerializedName("recommended_ovpn_proto")val recommendedOvpnProto: String?,
    @SerializedName("openconnect_port")val ocPort: String?,
    val shadow: Boolean,
    @SerializedName("shadow_awg")val shadowAwg: Boolean,
    @SerializedName("shadow_xray")val shadowXray: Boolean,
    @SerializedName("awg_port")val awgPort: String?,
    @SerializedName("check_url")val checkUrl: String,
    @SerializedName("dns_ad_block")val dnsAds: String,
    @SerializedName("dns_ad_malware_block")val dnsAdsMalware: String,
    @SerializedName("dns_ad_tracker_block")val dnsAdsTrackers: String,
    @SerializedName("dns_ad_tracker_malware_block")val dnsAdsTrackersMalware: String,
    @SerializedName("dns_tracker_block")val dnsTrackers: String,
    @SerializedName("dns_tracker_malware_block")val dnsTrackersMalware: String,
    @SerializedName("dns_malware_block")val dnsMalware: String,
    // Geo-split availability per zone; null when the response omits it.
    @SerializedName("split_ru_allowed")val splitRuAllowed: Boolean? = null,
    @SerializedName("split_cn_allowed")val splitCnAllowed: Boolean? = null,
    @SerializedName("split_ru_updated_at")val splitRuUpdatedAt: Long? = null,
    @SerializedName("split_cn_updated_at")val splitCnUpdatedAt: Long? = null,
) : BaseResponse()
