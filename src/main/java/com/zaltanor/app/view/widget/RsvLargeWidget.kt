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

class RsvLargeWidget(
	private val repository: ParametersRepository,
	private val themeManager: ThemeManager,
	private val prefsManager: PrefsManager,
) : GlanceAppWidget() {
	override suspend fun provideGlance(context: Context, id: GlanceId) {
		provideContent {
			val theme by themeManager.themeFlow.collectAsState()
			val isDarkMode = isDarkMode(theme, context)
			// The palette follows themeFlow, so a theme change recomposes the widget.
			val colorProviders = if (isDarkMode) GlanceColors.widgetDarkColors else GlanceColors
				.widgetLightColors

			// Initial values let the first frame render before the repository flows emit.
			val data by repository.observeWidgetParams().collectAsState(initial = WidgetData())
			val selectedLocations by repository.observeLastConnectedLocations()
				.collectAsState(initial = listOf())
			
			// Read directly rather than observed, so a locale change alone does not recompose; it
			// takes effect on the next recomposition.
			val isRu = prefsManager.getString("locale") == "ru"

			GlanceTheme(colors = colorProviders) {
				RsvLargeWidgetContent(
					params = data,
					isRusLocale = isRu,
					darkMode = themeManager.isCurrentlyDarkMode(),
					lastLocations = selectedLocations,
				)
			}
		}
	}
}
