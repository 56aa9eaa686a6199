/*
 * Routes incoming push messages by their "event" field to notifications, repository refreshes,
 * preference updates, logout or VPN disconnect, and routes taps on tray notifications to
 * navigation callbacks. Messages with no event, or with an event not listed, are ignored. Work on
 * Dispatchers.IO is launched in a new scope not tied to any lifecycle, so the handler returns
 * before that work finishes and nothing here awaits or cancels it.
 */
package com.zaltanor.app.domain

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.zaltanor.app.fcm.PushMessage
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.LiveDataReceivers
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class PushMessageHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationsInteractor: NotificationsInteractor,
    private val locationsRepository: LocationsRepository,
    private val globalEventBus: GlobalEventBus,
    private val parametersRepository: ParametersRepository,
    private val disconnectVpnUseCase: DisconnectVpnUseCase,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager,
) {


    /**
     * Dispatches a push message received by the Firebase service according to its "event" field.
     */
    fun handlePushMessageFromFirebaseReceiver(
        data: Map<String, String>,
        notification: RemoteMessage.Notification? = null,
    ) {
        when (data["event"]) {
            null -> {
                return
            }
            "textMessage", "open_payments" -> {
                notificationsInteractor.showNotification(
                    context,
                    data, notification
                )
            }
            "supportMessage" -> {
                Log.e("FCM", data.toString())
                // A missing id becomes "0" before it is parsed into the PushMessage.
                val messageId = data["id"] ?: "0"
                // The tray notification is posted before the message is emitted to
                // LiveDataReceivers.messageReceiver; a missing text is emitted as an empty
                // message.
                notificationsInteractor.showNotification(
                    context,
                    data, notification
                )
                val message = data["text"] ?: ""
                LiveDataReceivers.messageReceiver.tryEmit(
                    PushMessage(
                        messageId.toInt(),
                        message
                    )
                )
            }
            "logout" -> {
                logUtil.setLog("Processing logout triggered by push message")
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutStart(false))
            }
            "refresh_locations" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    locationsRepository.downloadLocations()
                }
            }
            "refresh_subscription" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    // A missing or empty paid_till ends the coroutine without changing the
                    // subscription.
                    val paidTill = data["paid_till"] ?: return@launch
                    if (TextUtils.isEmpty(paidTill)) return@launch
                    // Seconds become milliseconds, so "60" gives 60000; any value that fails to
                    // parse sets the subscription to 0 instead.
                    try {
                        // paid_till comes in seconds
                        parametersRepository.updateSubscription(paidTill.toLong() * 1000)
                    } catch (e: Throwable) {
                        parametersRepository.updateSubscription(0)
                    }
                }
            }
            "update_domain" -> {
                // update_domain reads the "domain" key while update_urls reads "url"; both store
                // the value as the API domain and pass null for the IP.
                val apiUrl = data["domain"]
                if (TextUtils.isEmpty(apiUrl)) {
                    Log.d(NotificationsInteractor.TAG, "Domain Notification Body is empty, exiting")
                    return
                }
                prefsManager.saveApiDomainAndIp(apiUrl, null)
            }
            "update_urls" -> {
                val apiUrl = data["url"]
                if (TextUtils.isEmpty(apiUrl)) return
                prefsManager.saveApiDomainAndIp(apiUrl, null)
            }
            "stop_vpn" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    disconnectVpnUseCase.invoke()
                }
            }
        }
    }

    /**
     * Handles the extras of a notification opened from the system tray.
     */
    fun handlePushMessageFromSystemTray(
        bundle: Bundle,
        openSupport: () -> Unit,
        openSubscriptions: () -> Unit,
    ) {
        // Receives the extras of an intent opened from the tray; showNotification adds the event
        // extra only for supportMessage and open_payments, the two cases handled here, and any
        // other extras do nothing.
        logUtil.setLog("Extracting data from Notification System Tray\n $bundle")
        when (bundle.getString("event")) {
            "supportMessage" -> {
                openSupport()
            }
            "open_payments" -> {
                openSubscriptions()
            }
        }
    }
}
