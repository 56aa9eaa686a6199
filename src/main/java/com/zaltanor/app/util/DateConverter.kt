package com.zaltanor.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateConverter {
    /**
     * Formats an epoch time in milliseconds as a local date and time, e.g. "14.11.2023 22:13".
     */
    fun getDateFromMilliseconds(milliseconds: Long): String {
        return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(milliseconds))
    }
}
