/*
 * Holds the chat screen's state as one immutable value, with defaults for an idle, empty chat and
 * both popup windows closed.
 */
package com.zaltanor.app.view.chat

import com.zaltanor.app.db.model.Message

/**
 * Callers set only the fields that differ from these defaults, as the FAQ preview does with
 * showFaqWindow.
 */
data class ChatViewState(
    val loading: Boolean = false,
    val sendLoading: Boolean = false,
    val chatMessages: List<Message> = emptyList(),
    val input: String = "",
    val placeholderText: String = "",
    val showLogWindow: Boolean = false,
    val showFaqWindow: Boolean = false,
    val faqPopupText: String = "",
    val logLines: List<String> = emptyList(),
)
