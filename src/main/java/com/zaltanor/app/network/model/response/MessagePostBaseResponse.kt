/*
 * Gson reply to posting a message; id stays 0 unless supplied.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName

class MessagePostBaseResponse : BaseResponse() {
    @SerializedName("id")
    var id: Int = 0
        private set
}
