/*
 * Reports whether app widgets can be used: it needs a package manager, the app-widgets system
 * feature, and an AppWidgetManager that is obtained without throwing.
 */
package com.zaltanor.app.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager

/**
 * Null-safe widget availability check.
 */
fun Context.areWidgetsSupported(): Boolean {
    val pm = packageManager ?: return false
    if (!pm.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS)) return false
    return runCatching { AppWidgetManager.getInstance(this) }.getOrNull() != null
}
