package com.zaltanor.app.view.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.action.Action
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.appwidget.action.actionStartActivity
import com.zaltanor.app.R
import com.zaltanor.app.model.UiState
import com.zaltanor.app.view.MainActivity

/**
 * Status line text of a state; DOWNLOADING reads as CONNECTING, as on the home screen.
 */
val UiState.resource: Int
    get() = when (this) {
        UiState.NOT_CONNECTED -> R.string.status_not_connected
        UiState.CONNECTED -> R.string.status_connected
        UiState.CONNECTING, UiState.DOWNLOADING -> R.string.status_connecting
    }

/**
 * The widget button: not authorized opens the app, unpaid opens the payments, otherwise the
 * explicit broadcast to WidgetActionReceiver toggles the connection.
 */
fun widgetButtonAction(context: Context, params: WidgetData): Action =
    if (!params.isAuthorized) {
        actionStartActivity(Intent(context, MainActivity::class.java))
    } else if (!params.isPaid) {
        actionStartActivity(Intent(context, MainActivity::class.java).putExtra("event", "open_payments"))
    } else {
        actionSendBroadcast(
            Intent("com.zaltanor.app.standalone.WIDGET_CONNECT_BUTTON_CLICKED")
                .setComponent(ComponentName(context, WidgetActionReceiver::class.java))
        )
    }

fun widgetButtonLabel(params: WidgetData): Int =
    if (!params.isAuthorized) {
        R.string.widget_no_auth_status_button
    } else if (!params.isPaid) {
        R.string.widget_no_subscription_button
    } else if (params.state == UiState.NOT_CONNECTED) {
        R.string.widget_connect
    } else {
        R.string.widget_disconnect
    }

/**
 * Authorization is checked before payment; a paid user sees the state's own text.
 */
fun widgetStatusText(params: WidgetData): Int =
    if (!params.isAuthorized) {
        R.string.widget_no_auth_status
    } else if (params.isPaid) {
        params.state?.resource ?: R.string.widget_no_subscription_status
    } else {
        R.string.widget_no_subscription_status
    }
