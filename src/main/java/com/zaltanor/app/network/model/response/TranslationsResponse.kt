/*
 * Same two Gson-mapped maps as Translations, but as mutable fields on a BaseResponse subclass,
 * empty by default.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName

class TranslationsResponse : BaseResponse() {
    @SerializedName("translations")
    var translations: Map<String, Map<String, String>> = emptyMap()

    @SerializedName("langs")
    var langs: Map<String, LanguageInfo> = emptyMap()
}
