package com.zaltanor.app.fcm

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zaltanor.app.domain.PushMessageHandler
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills the lateinit fields below when the service is created, so they are set before any
 * message or token callback runs.
 */
@AndroidEntryPoint
class RSVFirebaseMessagingService : Hilt_RSVFirebaseMessagingService() {

    companion object {

        const val RSV_PUSH_NOTIFICATION_CHANNEL = "rsv_push_notification_channel"

    }

    // Инжект логов
    @Inject
    lateinit var logUtil: LogUtil

    // Инжектин аутентификации
    @Inject
    lateinit var authRepository: AuthRepository

    // Инжект PushMessageHandler
    @Inject
    lateinit var pushMessageHandler: PushMessageHandler

    @Inject
    lateinit var prefsManager: PrefsManager

    /**
     * Метод onMessageReceived передает входящее сообщение в pushMessageHandler
     */

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logUtil.setLog("Firebase: Message from - ${remoteMessage.from}")

        //Check auth
        if (!authRepository.isAuthorized()){
            // Messages that arrive while no account is authorized are dropped before any handling
            // or payload logging.
            logUtil.setLog("Firebase: No account")
            return
        }

        // Messages with an empty data map reach only the sender log line above and are not passed
        // to the handler.
        if (remoteMessage.data.isNotEmpty()) {
            logUtil.setLog("Firebase: Message from - ${remoteMessage.from}")

            //Handling push notification
            pushMessageHandler.handlePushMessageFromFirebaseReceiver(remoteMessage.data, remoteMessage.notification)

            // Mask the domain before it is written to the log
            if (remoteMessage.data.containsKey("domain")) {
                // This runs after the handler, so the handler gets the full domain. Only the log
                // shows the masked form, e.g. "example.com" becomes "exa...".
                remoteMessage.data["domain"] = remoteMessage.data["domain"]?.take(3) + "..."
            }

            logUtil.setLog("Firebase: Message data payload: ${remoteMessage.data}")
        }

    }

    /**
     * При создании токена, он сохраняется и отправлятся в Crashlytics
     */

    override fun onNewToken(token: String) {
        logUtil.setLog("Firebase: A new token was generated: $token")
        //save token
        prefsManager.setString("firebase_token", token)
        // Use the token as the Crashlytics user id
        FirebaseCrashlytics.getInstance().setUserId(token)
    }

}
