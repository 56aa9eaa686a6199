package com.zaltanor.app.view.chat

import androidx.compose.runtime.Composable

/**
 * As an object, each lambda here is created once and reused.
 */
internal object ComposableSingletonsChatScreenKt {
    // Chat layout with the FAQ window open and intents ignored.
    val chatLayoutWithFaq: @Composable () -> Unit = {
        ChatLayout(ChatViewState(showFaqWindow = true)) {}
    }
}
