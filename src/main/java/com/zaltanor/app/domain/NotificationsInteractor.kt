/*
 * Builds the app's notifications and posts the push ones: a persistent connection-status
 * notification that is handed back to the caller rather than posted here, and user-facing push
 * notifications built from message data. Each posted push notification takes the next id from a
 * running counter that starts at 100. That id goes into one of two lists, depending on whether its
 * event is a support message, so the clearing method can cancel support notifications alone or
 * everything. Repeated support messages share a counter and collapse into one counted notification
 * until a full clear resets it.
 */
package com.zaltanor.app.domain

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.messaging.RemoteMessage
import com.zaltanor.app.R
import com.zaltanor.app.model.ForegroundNotification
import com.zaltanor.app.model.UiState
import com.zaltanor.app.receiver.DisconnectReceiver
import com.zaltanor.app.view.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@SuppressLint("MissingPermission")
@Singleton
class NotificationsInteractor @Inject constructor(
        @ApplicationContext
        private val context: Context
) {

    companion object {
        const val TAG = "RSVFirebaseMsgService"
        const val FOREGROUND_NOTIFICATION_ID = 1408
        const val CONNECTING_NOTIFICATION_ID = 1407
        const val NOTIFICATION_CHANNEL_BG_ID = "vpn_bg"
    }


    /**
     * Next id for a push notification, also used as its PendingIntent request code so each
     * notification keeps its own intent and extras; it is incremented after every post, so the
     * first is 100 and the second 101.
     */
    private var userNotificationId = 100
    /**
     * Support messages received since the last full clear; only a call with onlySupport false
     * resets it.
     */
    private var messageCounter = 0
    private val userNotificationIds = ArrayList<Int>()
    /**
     * Ids of posted support notifications, cancelled and emptied on every clear call.
     */
    private val userSupportNotificationIds = ArrayList<Int>()


    private fun getMainPendingIntent(): PendingIntent {
        val launchIntent = Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return contentIntent
    }

    fun clearForegroundNotification() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(FOREGROUND_NOTIFICATION_ID)
    }

    /**
     * Support ids are cancelled in every case; with onlySupport false it then cancels every
     * notification of the app, the foreground one included, and resets the normal id list and the
     * support counter.
     */
    fun clearUserNotifications(onlySupport: Boolean) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        userSupportNotificationIds.forEach {
            notificationManager.cancel(it)
        }
        userSupportNotificationIds.clear()
        if (onlySupport) return
        notificationManager.cancelAll()
        userNotificationIds.clear()
        messageCounter = 0
    }

    /**
     * Only builds the notification and pairs it with the fixed foreground id; nothing here posts
     * it. DOWNLOADING shares the connecting text, and the location is appended to both connecting
     * states but not to NOT_CONNECTED.
     */
    fun showForegroundNotification(context: Context, state: UiState, location: String): ForegroundNotification {

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_BG_ID)

        val contentText =  when (state) {
            UiState.DOWNLOADING,
            UiState.CONNECTING -> context.getString(R.string.notification_status_connecting) + " " + location
            UiState.CONNECTED -> context.getString(R.string.notification_status_connected) + " " + location
            UiState.NOT_CONNECTED -> context.getString(R.string.status_not_connected)
        }
        builder.setContentText(contentText)
        // Ongoing, silent and alert-once, so a rebuilt status with the same id updates in place
        // without alerting again and cannot be swiped away.
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_status_on)
        builder.setColor(Color.RED)
        builder.setContentIntent(getMainPendingIntent())
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        builder.setLocalOnly(true)
        builder.setSilent(true)
        // The cancel action sends a broadcast to DisconnectReceiver instead of opening the app.
        val cancelIntent = Intent(context, DisconnectReceiver::class.java)
        val cancelConnect = PendingIntent.getBroadcast(
                context,
                0,
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE
        )
        builder.addAction(
                R.drawable.ic_menu_close_clear_cancel,
                context.getString(R.string.cancel_connection),
                cancelConnect
        )

        builder.setChannelId(NOTIFICATION_CHANNEL_BG_ID)
        return ForegroundNotification(FOREGROUND_NOTIFICATION_ID, builder.build())
    }

    fun showNotification(
            context: Context,
            data: Map<String, String>,
            notification: RemoteMessage.Notification? = null,
    ) {
        val event = data["event"]
        // Fields of the system notification payload take precedence over the data map; a missing
        // or empty title falls back to the app name.
        val body = notification?.body ?: data["text"]
        var title = notification?.title ?: data["title"]
        if (TextUtils.isEmpty(title)) title = context.getString(R.string.app_name)

        Log.d(TAG, "Message Notification Title: $title")
        Log.d(TAG, "Message Notification Body: $body")

        val launchIntent = Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Only these two events carry the event extra, which handlePushMessageFromSystemTray reads
        // when the notification is tapped.
        if (event.equals("supportMessage", ignoreCase = true)
                || event.equals("open_payments", ignoreCase = true)) {
            launchIntent.putExtra("event", event)
        }

        // The request code is the per-notification id, so earlier notifications keep their own
        // one-shot intents.
        val contentIntent = PendingIntent.getActivity(
                context, userNotificationId, launchIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "rsv_push_notification_channel")
                .setSmallIcon(R.drawable.ic_status_on)
                .setAutoCancel(true)
                .setColor(ResourcesCompat.getColor(context.resources, R.color.colorAccent, null))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId("rsv_push_notification_channel")
                .setContentIntent(contentIntent)

        // Example: the first support message with no support notification showing sets the counter
        // to 1 and shows title and body. A second one before any clear sets it to 2, cancels the
        // first, and shows only the received_message text followed by 2, with no body.
        if (event.equals("supportMessage", ignoreCase = true)) {
            messageCounter++
            if (!userSupportNotificationIds.isEmpty()) {
                clearUserNotifications(true)
                builder.setContentTitle("${context.getString(R.string.received_message)} $messageCounter")
            } else {
                builder.setContentTitle(title)
                builder.setContentText(body)
            }
        } else {
            builder.setContentTitle(title)
            builder.setContentText(body)
        }

        notificationManager.notify(userNotificationId, builder.build())
        // The id is recorded only after posting, so a later clear call can cancel it.
        if (event.equals("supportMessage", ignoreCase = true)) {
            userSupportNotificationIds.add(userNotificationId)
        } else {
            userNotificationIds.add(userNotificationId)
        }
        userNotificationId++
    }
}
