package com.zaltanor.app.model

import androidx.annotation.StringRes
import com.zaltanor.app.R

/**
 * The app theme the user picked. Stored by name in the "theme" preference.
 */
enum class ThemeMode(@StringRes val titleRes: Int) {
    SYSTEM(R.string.theme_system),
    LIGHT(R.string.theme_light),
    DARK(R.string.theme_dark)
}
