package com.zaltanor.app.view.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.ThemeManager

class RsvSmallWidget(
    private val parametersRepository: ParametersRepository,
    private val themeManager: ThemeManager
) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Collected inside provideContent, so a theme change recomposes the widget with the
            // other palette.
            val theme = themeManager.getThemeFlow().collectAsState().value
            val isDark = isDarkMode(theme, context)

            val colors = if (isDark) GlanceColors.widgetDarkColors else GlanceColors.widgetLightColors

            // Renders an empty WidgetData until the repository first emits, so the content must
            // handle default values.
            val data = parametersRepository.observeWidgetParams().collectAsState(WidgetData())

            GlanceTheme(colors) {
                RsvSmallWidgetContent(data.value, themeManager.isCurrentlyDarkMode())
            }
        }
    }
}
