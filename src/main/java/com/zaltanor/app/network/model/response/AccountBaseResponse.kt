package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the account endpoint. paidTill is in seconds; the caller scales it to milliseconds.
 */
data class AccountBaseResponse(
    @SerializedName("paid_till") val paidTill: Long,
    val email: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("pay_domain") val payDomain: String?,
    val refcode: String?,
    @SerializedName("lk_url") val lkUrl: String?,
    @SerializedName("devices_url") val devicesUrl: String?,
    @SerializedName("site_url") val siteUrl: String?,
    @SerializedName("update_domain") val updateDomain: String?,
    @SerializedName("actual_build") val actualBuild: String?,
    @SerializedName("beta_build") val betaBuild: String?,
) : BaseResponse()
