/*
 * Defines the closed set of events for the chat screen: user actions such as typing, sending or
 * opening dialogs, and results such as loaded messages, sent ids, logs or errors, so a `when` over
 * it must cover every case.
 */
package com.zaltanor.app.view.chat

import com.zaltanor.app.db.model.Message
import com.zaltanor.app.navigation.NoReduceState

sealed class ChatViewIntent {
    data class InitialDataLoaded(val placeholderText: String) : ChatViewIntent()

    data object LoadMessages : ChatViewIntent()

    /**
     * Server and cache results are separate cases, though both carry a message list.
     */
    data class MessagesReceivedFromServer(val chatHistory: List<Message>) : ChatViewIntent()

    data class MessagesLoadedFromCache(val chatHistory: List<Message>) : ChatViewIntent()

    data object SendMessage : ChatViewIntent()

    data class MessageSent(val id: Int) : ChatViewIntent()

    data object ClearInput : ChatViewIntent()

    data object SendLog : ChatViewIntent()

    data object ViewCreated : ChatViewIntent()

    data class OnError(val error: Throwable) : ChatViewIntent()

    data class InputChanged(val input: String) : ChatViewIntent()

    data object ShowLog : ChatViewIntent()

    data object DismissLog : ChatViewIntent()

    data class LogsLoaded(val lines: List<String>) : ChatViewIntent()

    data object ShowFaqDialog : ChatViewIntent()

    data class FaqDialogDataLoaded(val text: String) : ChatViewIntent()

    data object FaqOptionSelected : ChatViewIntent()

    /**
     * The only case that also implements NoReduceState.
     */
    object NewMessageReceived : ChatViewIntent(), NoReduceState

    data object DismissFaqDialog : ChatViewIntent()
}
