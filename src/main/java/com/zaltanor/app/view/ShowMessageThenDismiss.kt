package com.zaltanor.app.view

import com.zaltanor.app.view.MainViewModel.MainViewIntent
import com.zaltanor.app.view.MainViewModel.MainViewIntent.DismissMessage
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ShowMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits for the notification's delay, then dismisses the message on the main dispatcher.
 */
suspend fun MainViewModel.showMessageThenDismiss(intent: MainViewIntent) {
    // Only ShowMessage is accepted here. Any other intent throws ClassCastException before
    // waiting.
    delay((intent as ShowMessage).notification.delay)
    // The dismiss goes to the main dispatcher after the wait and carries this notification's id.
    withContext(Dispatchers.Main) {
        pushIntent(DismissMessage(intent.notification.id))
    }
}
