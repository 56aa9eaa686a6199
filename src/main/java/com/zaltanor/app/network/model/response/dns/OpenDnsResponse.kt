/*
 * Treats a ReturnCode string equal to "NOERROR" as success; a missing ReturnCode stays null, which
 * counts as failure.
 */
package com.zaltanor.app.network.model.response.dns

import com.google.gson.annotations.SerializedName

class OpenDnsResponse : DnsResponse() {
    companion object {
        private const val NO_ERROR = "NOERROR"
    }
    @SerializedName("ReturnCode")
    private var returnCode: String? = null

    override fun isSuccessful(): Boolean = returnCode == NO_ERROR
}
