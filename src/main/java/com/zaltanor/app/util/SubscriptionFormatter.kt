/*
 * Turns a subscription end timestamp into a date and time string. For a null or negative
 * timestamp, or if formatting throws, it returns the localized no-subscription text.
 */
package com.zaltanor.app.util

import android.content.Context

import com.zaltanor.app.R

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SubscriptionFormatter @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Read from the application context only the first time it is needed.
     */
    private val noSubscriptionString by lazy {
        context.getString(R.string.subscription_status_no_subscription)
    }

    fun formatPaidTill(timestamp: Long?): String {
        // Zero still gets formatted, as the epoch date.
        return if (timestamp == null || timestamp < 0) {
            noSubscriptionString
        } else {
            try {
                // A new formatter is made on each call, so calls share no SimpleDateFormat state.
                // The Long is read as epoch milliseconds and shown in the device's default time
                // zone.
                val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH)
                format.timeZone = TimeZone.getDefault()
                format.format(timestamp)
            } catch (_: Exception) {
                noSubscriptionString
            }
        }
    }
}
