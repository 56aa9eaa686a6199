/*
 * A language entry that Gson maps from emoji, code and name keys, each defaulting to empty.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName

data class LanguageInfo(
    @SerializedName("emoji") val emoji: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String = "",
)
