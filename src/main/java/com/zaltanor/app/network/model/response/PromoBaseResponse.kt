/*
 * Reply with the "paid_till" value, held as a Long number.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName

data class PromoBaseResponse(
    @SerializedName("paid_till")
    val paidTill: Long
) : BaseResponse()
