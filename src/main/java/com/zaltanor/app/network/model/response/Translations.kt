/*
 * Gson-mapped holder of the "translations" map of string maps and the "langs" map of LanguageInfo,
 * both empty by default.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName

data class Translations(
    @SerializedName("translations")
    val translations: Map<String, Map<String, String>> = emptyMap(),
    @SerializedName("langs")
    val langs: Map<String, LanguageInfo> = emptyMap()
)
