/*
 * Draws a home-screen widget with Jetpack Glance: the widget class collects the theme, the widget
 * parameters and the locale, then passes them to a composable that lays out the widget. Theme and
 * parameters are collected from flows as Compose state, so each new value redraws the content. The
 * layout puts a full-size background picture under a column with three rows: a header, a status
 * line and a tappable button.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.zaltanor.app.R
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.ThemeManager

class RsvMediumWidget(
    private val parametersRepository: ParametersRepository,
    private val themeManager: ThemeManager,
    private val prefsManager: PrefsManager
) : GlanceAppWidget() {

    /**
     * Glance calls this to build the widget, and provideContent keeps the composition alive so the
     * collected flows can keep updating it.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The collected theme and the context go to isDarkMode to choose a color set, and
            // every GlanceTheme.colors lookup below resolves from that set.
            val theme by themeManager.themeFlow.collectAsState()
            val colors = if (isDarkMode(theme, context)) GlanceColors.widgetDarkColors else GlanceColors.widgetLightColors

            // The widget draws with a default WidgetData() until the repository's flow first
            // emits.
            val widgetParams by parametersRepository.observeWidgetParams().collectAsState(
                initial = WidgetData()
            )

            // The locale is read directly rather than observed, so a change shows only when the
            // theme or parameters flow causes a recomposition. Only the exact value "ru" selects
            // Russian location names.
            val language = prefsManager.getString("locale")
            val isRussian = language == "ru"

            GlanceTheme(colors) {
                // The dark-mode flag for the background picture comes from
                // themeManager.isCurrentlyDarkMode(), a separate check from the theme-based color
                // choice above.
                RsvMediumWidgetContent(
                    widgetParams,
                    isRussian,
                    themeManager.isCurrentlyDarkMode()
                )
            }
        }
    }
}

/**
 * The large widget without the recent locations: logo and app name, the status line (with the
 * location while connected) and the connect button.
 */
@Composable
fun RsvMediumWidgetContent(
    params: WidgetData,
    isRusLocale: Boolean,
    darkMode: Boolean
) {
    val context = LocalContext.current
    // Box stacks its children in order, so the column is drawn over the background picture.
    Box(
        modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background),
        contentAlignment = Alignment.CenterStart
    ) {
        Image(
            provider = ImageProvider(Icon.createWithResource(context,
                if (darkMode) R.drawable.ic_world_dark else R.drawable.ic_world_light)),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Column(
            modifier = GlanceModifier.fillMaxWidth().padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp)
        ) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only NOT_CONNECTED shows the off logo, and every other state shows the on logo.
                // The tint recolors it with the theme's secondary color.
                Image(
                    provider = ImageProvider(Icon.createWithResource(context,
                        if (params.state == UiState.NOT_CONNECTED) R.drawable.ic_widget_logo_off else R.drawable.ic_widget_logo_on)),
                    contentDescription = null,
                    modifier = GlanceModifier.size(14.dp),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.secondary)
                )
                Spacer(modifier = GlanceModifier.width(4.dp))
                Text(
                    text = context.getString(R.string.app_name),
                    style = TextStyle(color = GlanceTheme.colors.secondary, fontSize = 14.sp)
                )
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            Row {
                val statusStyle = TextStyle(
                    color = GlanceTheme.colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // widgetStatusText returns a string resource id, which getString turns into the
                // status text.
                Text(text = context.getString(widgetStatusText(params)), style = statusStyle)
                // The location suffix needs all three conditions plus a non-null location. For
                // example, an authorized, paid, connected user whose location name is "Germany"
                // sees the status text followed by ": Germany" and the flag.
                if (params.isAuthorized && params.isPaid && params.state != UiState.NOT_CONNECTED) {
                    params.location?.let {
                        val name = if (isRusLocale) it.nameRu else it.name
                        Text(text = ": " + name + " " + it.flag, style = statusStyle)
                    }
                }
            }
            Spacer(modifier = GlanceModifier.height(12.dp))
            // The whole row is the tap target, with its action built from params. Its background
            // uses the same NOT_CONNECTED test as the logo to switch between onPrimary and
            // onSecondary.
            Row(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .cornerRadius(16.dp)
                    .background(if (params.state == UiState.NOT_CONNECTED) GlanceTheme.colors.onPrimary else GlanceTheme.colors.onSecondary)
                    .clickable(widgetButtonAction(context, params)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is a string resource chosen by widgetButtonLabel from the same params
                // as the click action.
                Text(
                    text = context.getString(widgetButtonLabel(params)),
                    style = TextStyle(color = GlanceTheme.colors.onError, fontSize = 14.sp)
                )
            }
        }
    }
}
