/*
 * Drives a chat screen through an intent loop, where each pushed ChatViewIntent is turned into a
 * new ChatViewState by ChatReducer and may also start work in processSideActions. That work runs
 * in coroutines and reports back by pushing further intents, so results re-enter the same loop.
 * Messages are read from the cache first and then fetched from the server, with lastMessageId as
 * the cursor. Collected notifications, sent messages and sent logs each trigger another server
 * fetch.
 */
package com.zaltanor.app.view.chat

import com.zaltanor.app.db.model.Message
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.LiveDataReceivers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val inAppNotificationManager: InAppNotificationManager,
    private val repository: GeneralRepository,
    private val hapticManager: HapticManager
) : BaseScreenViewModel<ChatViewIntent, ChatViewState>(
    ChatViewState()
) {

    /**
     * Cursor sent as "last_id". It takes the id of the last element of each non-empty cache or
     * server list, not the largest id, and stays 0 until a list has items.
     */
    private var lastMessageId: Long = 0L
    // Makes sure the support-blocked handling runs only once per ViewModel instance.
    private var supportBlockedHandled: Boolean = false

    override val reducer: ChatReducer = ChatReducer()

    init {
        // Collection starts when the ViewModel is built, before any screen arguments arrive.
        observeExternalMessages()
    }

    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(ChatViewIntent.ViewCreated)
    }

    /**
     * Startup chain: ViewCreated leads to loadInitialData, which calls loadMessagesLocal. That
     * pushes MessagesLoadedFromCache, which leads to loadMessages(false), whose
     * MessagesReceivedFromServer then decides between the blocked exit and the FAQ dialog.
     */
    override fun processSideActions(intent: ChatViewIntent, state: ChatViewState) {
        when (intent) {
            is ChatViewIntent.MessageSent -> loadMessages(true)
            is ChatViewIntent.DismissLog -> hapticManager.positiveFeedback()
            is ChatViewIntent.SendMessage -> {
                hapticManager.positiveFeedback()
                sendMessage(state.input)
            }

            is ChatViewIntent.SendLog -> {
                hapticManager.positiveFeedback()
                sendLog()
            }

            is ChatViewIntent.ViewCreated -> loadInitialData()
            is ChatViewIntent.LoadMessages,
            is ChatViewIntent.NewMessageReceived,
            is ChatViewIntent.MessagesLoadedFromCache -> loadMessages(false)

            is ChatViewIntent.MessagesReceivedFromServer -> {
                // The support check comes first, so a blocked user never reaches the FAQ dialog
                // decision, whatever the history holds.
                if (!prefsManager.isSupportAvailable()) {
                    handleSupportBlocked()
                } else if (state.chatMessages.isEmpty()) {
                    // An empty history opens the FAQ dialog through ShowFaqDialog, which loads its
                    // text and pushes FaqDialogDataLoaded; a non-empty one closes it.
                    pushIntent(ChatViewIntent.ShowFaqDialog)
                } else {
                    pushIntent(ChatViewIntent.DismissFaqDialog)
                }
            }

            is ChatViewIntent.OnError -> {
                // A null error message falls back to the fixed text.
                inAppNotificationManager.showInAppNotification(
                    intent.error.message ?: "Unknown error!"
                )
            }

            is ChatViewIntent.FaqOptionSelected -> {
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenFaqScreen)
            }

            is ChatViewIntent.ShowLog -> loadLogsForViewer()
            is ChatViewIntent.ShowFaqDialog -> {
                // This reads supportPopupText, while loadInitialData reads supportPlaceholderText;
                // a missing translation gives an empty string.
                val supportPopupText = prefsManager.getCurrentTranslation()?.supportPopupText ?: ""
                pushIntent(ChatViewIntent.FaqDialogDataLoaded(supportPopupText))
            }

            else -> Unit
        }
    }

    // Leaves the chat screen and asks the home screen to show the support-blocked modal.
    private fun handleSupportBlocked() {
        // The flag is set before navigating, so later server responses, such as those triggered by
        // notifications, don't pop the back stack or send the event again.
        if (supportBlockedHandled) return
        supportBlockedHandled = true
        logUtil.setLog("[support-blocked] chat: support unavailable, leaving chat + showing modal on home")
        navigator.popBackStack()
        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.ShowSupportBlocked)
    }

    private fun loadInitialData() = launch {
        val supportPopupText = prefsManager.getCurrentTranslation()?.supportPlaceholderText ?: ""
        pushIntent(ChatViewIntent.InitialDataLoaded(supportPopupText))
        loadMessagesLocal()
    }

    /**
     * A failed fetch still pushes an empty server result, which clears both loading flags and runs
     * the support and FAQ checks. For example, with lastMessageId 42 the params are {"last_id":
     * 42}, and a reply ending with id 44 moves the cursor to 44.
     */
    private fun loadMessages(afterSendingMessage: Boolean) = launch(onError = {
        pushIntent(ChatViewIntent.MessagesReceivedFromServer(emptyList()))
    }) {
        val params = mutableMapOf<String, Any>("last_id" to lastMessageId)
        val lastMessages = withContext(Dispatchers.Default) {
            repository.fetchMessagesFromServer(params)
        }
        if (lastMessages.isNotEmpty()) {
            lastMessageId = lastMessages.last().id
        }
        pushIntent(ChatViewIntent.MessagesReceivedFromServer(lastMessages))
        // ClearInput is pushed only on the refresh that follows a send.
        if (afterSendingMessage) {
            pushIntent(ChatViewIntent.ClearInput)
        }
    }

    /**
     * If reading the cache fails, the server fetch starts directly. Otherwise
     * MessagesLoadedFromCache starts it through processSideActions.
     */
    private fun loadMessagesLocal() = launch(onError = {
        loadMessages(false)
    }) {
        val cachedMessages = repository.readMessagesFromCache()
        if (cachedMessages.isNotEmpty()) {
            lastMessageId = cachedMessages.last().id
        }
        pushIntent(ChatViewIntent.MessagesLoadedFromCache(cachedMessages))
    }

    private fun observeExternalMessages() {
        launch {
            // Each emission becomes NewMessageReceived, which processSideActions turns into
            // loadMessages(false).
            LiveDataReceivers.messageNotifier.collect {
                pushIntent(ChatViewIntent.NewMessageReceived)
            }
        }
    }

    /**
     * The reducer already hides the log window and empties logLines on SendLog itself. The
     * MessageSent pushed here then refreshes the chat through loadMessages(true).
     */
    private fun sendLog(): Job = launch(onError = { pushIntent(ChatViewIntent.OnError(it)) }) {
        val messageId = withContext(Dispatchers.Default) {
            val messages = repository.sendLog()
            messages.id
        }
        pushIntent(ChatViewIntent.MessageSent(messageId))
    }

    private fun sendMessage(message: String): Job =
        launch(onError = { pushIntent(ChatViewIntent.OnError(it)) }) {
            val params = mutableMapOf<String, Any>("message" to message)
            // Unlike the other network calls, this one runs on Dispatchers.IO.
            val messageId = withContext(Dispatchers.IO) {
                repository.sendMessage(params).id
            }
            pushIntent(ChatViewIntent.MessageSent(messageId))
        }

    // Loads the log lines shown in the chat log dialog.
    fun loadLogsForViewer() = launch {
        // The lines go into state only through LogsLoaded; reduceShowLogWindow opens the window on
        // ShowLog, independently of this load.
        val logLines = logUtil.buildLog()
        pushIntent(ChatViewIntent.LogsLoaded(logLines))
    }

    /**
     * Each state field is reduced separately from the same intent and previous state. Any intent a
     * reducer does not match keeps that field's old value.
     */
    inner class ChatReducer : Reducer() {
        override suspend fun generateUiState(
            intent: ChatViewIntent,
            state: ChatViewState
        ): ChatViewState {
            return ChatViewState(
                loading = reduceLoading(intent, state),
                sendLoading = reduceSendLoading(intent, state),
                chatMessages = reduceChatMessages(intent, state),
                input = reduceInput(intent, state),
                placeholderText = reducePlaceholderText(intent, state),
                showLogWindow = reduceShowLogWindow(intent, state),
                showFaqWindow = reduceShowFaqWindow(intent, state),
                faqPopupText = reduceFaqPopupText(intent, state),
                logLines = reduceLogLines(intent, state)
            )
        }

        private fun reducePlaceholderText(intent: ChatViewIntent, state: ChatViewState): String {
            return when (intent) {
                is ChatViewIntent.InitialDataLoaded -> intent.placeholderText
                else -> state.placeholderText
            }
        }

        private fun reduceShowFaqWindow(intent: ChatViewIntent, state: ChatViewState): Boolean {
            return when (intent) {
                is ChatViewIntent.FaqDialogDataLoaded -> true
                is ChatViewIntent.DismissFaqDialog,
                is ChatViewIntent.FaqOptionSelected -> false

                else -> state.showFaqWindow
            }
        }

        private fun reduceShowLogWindow(intent: ChatViewIntent, state: ChatViewState): Boolean {
            return when (intent) {
                is ChatViewIntent.ShowLog -> true
                is ChatViewIntent.DismissLog,
                is ChatViewIntent.SendLog -> false

                else -> state.showLogWindow
            }
        }

        private fun reduceLogLines(intent: ChatViewIntent, state: ChatViewState): List<String> {
            return when (intent) {
                is ChatViewIntent.LogsLoaded -> intent.lines
                is ChatViewIntent.DismissLog,
                is ChatViewIntent.SendLog -> emptyList()

                else -> state.logLines
            }
        }

        private fun reduceFaqPopupText(intent: ChatViewIntent, state: ChatViewState): String {
            return when (intent) {
                is ChatViewIntent.FaqDialogDataLoaded -> intent.text
                is ChatViewIntent.DismissFaqDialog -> ""
                else -> state.faqPopupText
            }
        }

        private fun reduceInput(intent: ChatViewIntent, state: ChatViewState): String {
            return when (intent) {
                is ChatViewIntent.InputChanged -> intent.input
                is ChatViewIntent.MessageSent -> ""
                // ClearInput is matched by equality rather than by type check.
                ChatViewIntent.ClearInput -> ""
                else -> state.input
            }
        }

        /**
         * Only the two history intents change the list; every other intent returns the previous
         * list unchanged.
         */
        private fun reduceChatMessages(intent: ChatViewIntent, state: ChatViewState): List<Message> {
            val messages = when (intent) {
                is ChatViewIntent.MessagesReceivedFromServer -> intent.chatHistory
                is ChatViewIntent.MessagesLoadedFromCache -> intent.chatHistory
                else -> return state.chatMessages
            }
            // distinctBy keeps the first occurrence, so a message already in state beats a fetched
            // copy with the same id. For example, state [1(ts 10), 2(ts 20)] plus incoming [2',
            // 3(ts 15)] merges to 1, 2, 3.
            val allMessages = (state.chatMessages + messages).distinctBy { it.id }

            // Sorting by ts reorders that example to 1(10), 3(15), 2(20).
            return allMessages.sortedBy { it.ts }
        }

        /**
         * Only LoadMessages raises this flag. Any server response, including the empty one pushed
         * on fetch failure, lowers it.
         */
        private fun reduceLoading(intent: ChatViewIntent, state: ChatViewState): Boolean {
            return when (intent) {
                is ChatViewIntent.LoadMessages -> true
                is ChatViewIntent.OnError,
                is ChatViewIntent.MessagesReceivedFromServer -> false

                else -> state.loading
            }
        }

        /**
         * Raised on SendMessage and lowered by an error or by the server refresh that follows
         * MessageSent.
         */
        private fun reduceSendLoading(intent: ChatViewIntent, state: ChatViewState): Boolean {
            return when (intent) {
                is ChatViewIntent.SendMessage -> true
                is ChatViewIntent.OnError,
                is ChatViewIntent.MessagesReceivedFromServer -> false

                else -> state.sendLoading
            }
        }
    }
}
