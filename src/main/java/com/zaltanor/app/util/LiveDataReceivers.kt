package com.zaltanor.app.util

import com.zaltanor.app.fcm.PushMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Support messages that arrive by push. The push side emits into messageReceiver and the chat
 * collects messageNotifier: both are the same flow. With no collector a message is dropped.
 */
object LiveDataReceivers {
    val messageReceiver = MutableSharedFlow<PushMessage>(extraBufferCapacity = 16)
    val messageNotifier: SharedFlow<PushMessage> = messageReceiver
}
