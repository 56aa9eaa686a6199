/*
 * Holds the chosen theme mode as a read-only state flow, read once from the stored "theme"
 * preference. Dark-mode checks work out SYSTEM from the device night-mode setting. Updates store
 * the mode's name before emitting it.
 */
package com.zaltanor.app.util

import android.content.Context
import android.content.res.Configuration
import com.zaltanor.app.model.ThemeMode
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Singleton that holds the user-selected theme as a [StateFlow].
 */
@Singleton
class ThemeManager @Inject constructor(
    private val prefsManager: PrefsManager,
    @ApplicationContext private val context: Context
) {
    private val _themeModeEmitter = MutableStateFlow(
        try {
            // An unknown stored name makes valueOf throw, so the mode falls back to SYSTEM.
            ThemeMode.valueOf(prefsManager.getString("theme", "SYSTEM"))
        } catch (e: IllegalArgumentException) {
            ThemeMode.SYSTEM
        }
    )
    val themeFlow: StateFlow<ThemeMode> = _themeModeEmitter.asStateFlow()

    fun isCurrentlyDarkMode(): Boolean = when (themeFlow.value) {
        ThemeMode.LIGHT  -> false
        ThemeMode.DARK   -> true
        // Masks uiMode down to its night bits, because the other bits encode the UI type.
        ThemeMode.SYSTEM -> (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The result starts with an ampersand, so it is appended after an existing query parameter.
     */
    fun getThemeQueryParam(): String = if (isCurrentlyDarkMode()) "&theme=dark" else "&theme=light"

    suspend fun updateThemeMode(mode: ThemeMode) {
        prefsManager.setString("theme", mode.name)
        _themeModeEmitter.emit(mode)
    }
}
