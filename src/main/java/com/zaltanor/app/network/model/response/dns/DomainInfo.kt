package com.zaltanor.app.network.model.response.dns

import com.google.gson.annotations.SerializedName

/**
 * One answer record of a JSON DNS response; data holds the record's value.
 */
class DomainInfo {
    @SerializedName(value = "name", alternate = ["Name"])
    var name: String? = null

    @SerializedName(value = "type", alternate = ["Type"])
    var type: Int = 0

    @SerializedName(value = "TTL", alternate = ["ttl"])
    var ttl: Long = 0

    @SerializedName(value = "data", alternate = ["Data"])
    var data: String? = null
}
