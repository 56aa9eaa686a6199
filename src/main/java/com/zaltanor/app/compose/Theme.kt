/*
 * Wraps content in a MaterialTheme whose colors come from a light or dark app palette and whose
 * typography is a tuned copy of the enclosing one, and exposes the palette to descendants through
 * LocalAppColors.
 */
package com.zaltanor.app.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.sp

@Composable
fun AppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    val appColors = if (darkTheme) darkPalette() else lightPalette()
    CompositionLocalProvider(LocalAppColors provides appColors) {
        // This is read before the inner MaterialTheme applies, so it is the enclosing theme's
        // typography, or the library default when none encloses it.
        val baseline = MaterialTheme.typography
        // body1 reuses body2's adjusted style, so both body styles render at 14 sp with 0.1 sp
        // tracking.
        val bodyStyle = baseline.body2.copy(fontSize = 14.sp, letterSpacing = 0.1.sp)
        val typography = baseline.copy(
            body1 = bodyStyle,
            body2 = baseline.body2.copy(fontSize = 14.sp, letterSpacing = 0.1.sp),
            button = baseline.button.copy(letterSpacing = 0.25.sp)
        )
        MaterialTheme(
            colors = appColors.material,
            typography = typography
        ) {
            content()
        }
    }
}

/**
 * The palette provided by the nearest AppTheme, read as AppTheme.colors.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current
}
