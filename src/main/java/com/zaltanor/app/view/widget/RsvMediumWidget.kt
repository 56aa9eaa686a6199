package com.zaltanor.app.view.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.ThemeManager

class RsvMediumWidget(
    private val parametersRepository: ParametersRepository,
    private val themeManager: ThemeManager,
    private val prefsManager: PrefsManager
) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Collecting the theme as state makes the widget recompose and swap palettes whenever
            // the theme changes.
            val theme by themeManager.themeFlow.collectAsState()
            val colors = if (isDarkMode(theme, context)) GlanceColors.widgetDarkColors else GlanceColors.widgetLightColors

            // Until the repository emits, the widget renders an empty WidgetData(), so the content
            // must cope with default values.
            val widgetParams by parametersRepository.observeWidgetParams().collectAsState(
                initial = WidgetData()
            )

            val language = prefsManager.getString("locale")
            // Only the exact code "ru" selects Russian; a missing or any other locale falls back
            // to the non-Russian text.
            val isRussian = language == "ru"

            GlanceTheme(colors) {
                RsvMediumWidgetContent(
                    widgetParams,
                    isRussian,
                    themeManager.isCurrentlyDarkMode()
                )
            }
        }
    }
}
