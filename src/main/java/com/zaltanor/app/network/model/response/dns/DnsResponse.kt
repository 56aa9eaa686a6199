/*
 * Base for DNS responses: Gson fills the answer list from any of three JSON key spellings, info
 * yields the first answer, and subclasses override success.
 */
package com.zaltanor.app.network.model.response.dns

import com.google.gson.annotations.SerializedName

abstract class DnsResponse {
    @SerializedName(
        value = "answer",
        alternate = ["Answer", "AnswerSection"]
    )
    private var infos: List<DomainInfo>? = null

    val info: DomainInfo? get() = infos?.first()
    fun hasInfo(): Boolean = !infos.isNullOrEmpty()
    open fun isSuccessful(): Boolean = false
}
