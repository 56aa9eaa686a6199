/*
 * Treats a numeric Status of 0 as success; since status defaults to 0, a missing Status also
 * passes.
 */
package com.zaltanor.app.network.model.response.dns

import com.google.gson.annotations.SerializedName

class GoogleDnsResponse : DnsResponse() {
    companion object {
        private const val NO_ERROR = 0
    }
    @SerializedName("Status")
    private var status: Int = 0

    override fun isSuccessful(): Boolean = status == NO_ERROR
}
