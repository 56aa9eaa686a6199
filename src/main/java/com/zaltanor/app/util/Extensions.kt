/*
 * Extension helpers for Compose focus on TV, context and view utilities, string checks and bold
 * markup. Each initialFocus modifier attaches a remembered FocusRequester that requests focus only
 * when the UI mode type is television. The variants differ only in when that request reruns: once,
 * when a list changes and is non-empty, or whenever a boolean changes.
 */
package com.zaltanor.app.util

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.Patterns
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import kotlinx.coroutines.delay

@Composable
fun Modifier.initialFocus(delayMillis: Long? = null): Modifier {
    return focusRequester(initialFocusRequester(delayMillis))
}

@Composable
fun Modifier.initialFocus(listTrigger: List<Any>): Modifier {
    return focusRequester(initialFocusRequester(listTrigger))
}

@Composable
fun Modifier.initialFocus(trigger: Boolean): Modifier {
    return focusRequester(initialFocusRequester(trigger))
}

@Composable
fun initialFocusRequester(delayMillis: Long? = null): FocusRequester {
    val requester = remember { FocusRequester() }
    val context = LocalContext.current
    // Keyed on Unit, so this runs once while the composable stays in composition, with the
    // optional delay applied before requesting focus.
    LaunchedEffect(Unit) {
        if (context.isRunningOnTv()) {
            if (delayMillis != null) delay(delayMillis)
            requester.requestFocus()
        }
    }
    return requester
}

@Composable
fun initialFocusRequester(listTrigger: List<Any>): FocusRequester {
    val requester = remember { FocusRequester() }
    val context = LocalContext.current
    // Reruns whenever the list key changes by equality, and an empty list skips the request.
    LaunchedEffect(listTrigger) {
        if (context.isRunningOnTv() && listTrigger.isNotEmpty()) {
            requester.requestFocus()
        }
    }
    return requester
}

@Composable
fun initialFocusRequester(trigger: Boolean): FocusRequester {
    val requester = remember { FocusRequester() }
    val context = LocalContext.current
    // Reruns on every change of trigger, whether it turns true or false.
    LaunchedEffect(trigger) {
        if (context.isRunningOnTv()) {
            requester.requestFocus()
        }
    }
    return requester
}

/**
 * Walks baseContext through ContextWrapper layers until a ComponentActivity is found, and returns
 * null on reaching a context that is neither.
 */
tailrec fun Context.findActivity(): ComponentActivity? {
    return when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Hiding uses GONE, so the view also gives up its layout space, and the getter reads
        // INVISIBLE as false too.
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun String.isPassword(): Boolean {
    // Needs a letter, a digit and at least eight characters other than line breaks, so "abcdefg1"
    // passes and "abcdefgh" fails.
    return this.matches("^(?=.*?[A-Za-z])(?=.*?[0-9]).{8,}\$".toRegex())
}

fun String.isEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun Context.isRunningOnTv(): Boolean {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

fun <T> Context.isServiceRunning(service: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val services = manager.getRunningServices(Int.MAX_VALUE)
    if (services == null || services.isEmpty()) {
        return false
    }
    for (s in services) {
        // Matches on the exact fully qualified class name.
        if (s.service.className == service.name) {
            return true
        }
    }
    return false
}

fun String.parseBold(): AnnotatedString {
    // Splitting on both tags makes the pieces alternate plain and bold, starting plain, so "a
    // <b>b</b> c" yields "a ", bold "b", " c".
    val list = this.split("<b>", "</b>")
    return buildAnnotatedString {
        var isBold = false
        for (item in list) {
            if (isBold) {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(item)
                }
            } else {
                append(item)
            }
            // Every piece toggles the style, whether its tag was opening or closing.
            isBold = !isBold
        }
    }
}
