/*
 * Publishes in-app notifications to subscribers of a shared flow; each call numbers a notification
 * and emits it from its own IO coroutine.
 */
package com.zaltanor.app.domain

import com.zaltanor.app.model.Notification
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class InAppNotificationManager @Inject constructor() {

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a notification sent while nobody collects is lost.
     */
    private val _notificationFlow = MutableSharedFlow<Notification>()
    val notificationFlow: SharedFlow<Notification> = _notificationFlow.asSharedFlow()

    // Потокобезопасный генератор ID для уведомлений
    private val idCounter = AtomicLong(0)

    fun showInAppNotification(
        text: String,
        type: Notification.Type = Notification.Type.COMMON,
        delay: Long = 20000
    ) {
        // A fresh scope keeps callers non-suspending, but separate calls may emit out of order.
        CoroutineScope(Dispatchers.IO).launch {
            // incrementAndGet makes the first id 1.
            val notification = Notification(
                idCounter.incrementAndGet(),
                type,
                text,
                delay
            )
            _notificationFlow.emit(notification)
        }
    }
}
