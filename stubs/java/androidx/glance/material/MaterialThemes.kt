// Stand-in for androidx.glance:glance-material (androidx.glance.material.ColorProviders), which no
// reachable registry serves. Only the member the project calls, on glance's own colorProviders.
package androidx.glance.material

import androidx.compose.material.Colors
import androidx.compose.material.primarySurface
import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders
import androidx.glance.unit.ColorProvider

/**
 * Glance theme colours from one Material 2 palette, the same by day and by night. Material 2 has
 * no slot for the Material 3 containers, tertiary, variant, outline and inverse colours: they get
 * a colour that stands out (magenta) so that a widget reading one of them shows it.
 */
fun ColorProviders(colors: Colors): ColorProviders {
    val undefined = ColorProvider(Color.Magenta)
    return colorProviders(
        primary = ColorProvider(colors.primary),
        onPrimary = ColorProvider(colors.onPrimary),
        primaryContainer = undefined,
        onPrimaryContainer = undefined,
        secondary = ColorProvider(colors.secondary),
        onSecondary = ColorProvider(colors.onSecondary),
        secondaryContainer = undefined,
        onSecondaryContainer = undefined,
        tertiary = undefined,
        onTertiary = undefined,
        tertiaryContainer = undefined,
        onTertiaryContainer = undefined,
        error = ColorProvider(colors.error),
        errorContainer = undefined,
        onError = ColorProvider(colors.onError),
        onErrorContainer = undefined,
        background = ColorProvider(colors.background),
        onBackground = ColorProvider(colors.onBackground),
        surface = ColorProvider(colors.primarySurface),
        onSurface = ColorProvider(colors.onSurface),
        surfaceVariant = undefined,
        onSurfaceVariant = undefined,
        outline = undefined,
        inverseOnSurface = undefined,
        inverseSurface = undefined,
        inversePrimary = undefined,
    )
}
