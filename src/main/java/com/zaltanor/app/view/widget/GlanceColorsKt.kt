/*
 * Decides whether widgets draw dark: LIGHT and DARK answer directly, while SYSTEM masks the
 * configuration's uiMode and checks for the night flag.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import android.content.res.Configuration
import com.zaltanor.app.model.ThemeMode

fun isDarkMode(
    mode: ThemeMode,
    context: Context,
): Boolean =
    when (mode) {
        ThemeMode.SYSTEM ->
            context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
