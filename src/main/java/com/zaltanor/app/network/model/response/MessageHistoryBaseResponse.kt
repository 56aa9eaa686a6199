/*
 * Gson model for a message history reply: the messages sent under "history", plus a support
 * availability flag.
 */
package com.zaltanor.app.network.model.response

import com.google.gson.annotations.SerializedName
import com.zaltanor.app.db.model.Message

data class MessageHistoryBaseResponse(
    @SerializedName("history")
    val messageList: List<Message>,
    @SerializedName("support_available")
    val supportAvailable: Boolean = true
) : BaseResponse()
