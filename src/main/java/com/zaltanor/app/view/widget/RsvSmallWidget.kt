/*
 * Draws a small home-screen widget with Glance. provideGlance collects the saved theme choice and
 * the repository's widget parameters as Compose state, picks a light or dark color set and passes
 * the parameters to RsvSmallWidgetContent inside GlanceTheme. The content stacks a full-size world
 * background, a tinted logo, a status line and a clickable button. The status text, button label
 * and tap action come from widgetStatusText, widgetButtonLabel and widgetButtonAction, while the
 * logo and button background depend on whether the state is NOT_CONNECTED.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.zaltanor.app.R
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.ThemeManager

class RsvSmallWidget(
    private val parametersRepository: ParametersRepository,
    private val themeManager: ThemeManager
) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // collectAsState is called without an initial value, so themeFlow must be a StateFlow.
            // A theme change then recomposes the widget with the new colors.
            val theme = themeManager.themeFlow.collectAsState().value
            val isDark = isDarkMode(theme, context)

            // The color set comes from isDarkMode(theme, context), while the background drawable
            // below comes from a separate themeManager.isCurrentlyDarkMode() call.
            val colors = if (isDark) GlanceColors.widgetDarkColors else GlanceColors.widgetLightColors

            // WidgetData() is shown until the repository flow first emits, so the first frame
            // renders default parameters.
            val data = parametersRepository.observeWidgetParams().collectAsState(WidgetData())

            GlanceTheme(colors) {
                RsvSmallWidgetContent(data.value, themeManager.isCurrentlyDarkMode())
            }
        }
    }
}

/**
 * Logo, the status line (no location: the small widget has no locale to name it in) and the
 * connect button.
 */
@Composable
fun RsvSmallWidgetContent(
    params: WidgetData,
    isDarkMode: Boolean
) {
    val context = LocalContext.current
    // Box draws its children in order, so the world image lies under the column. The theme
    // background color shows only where that image is transparent.
    Box(
        modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background),
        contentAlignment = Alignment.CenterStart
    ) {
        // Crop scales the image to cover the whole widget and trims its edges instead of leaving
        // bars.
        Image(
            provider = ImageProvider(Icon.createWithResource(context,
                if (isDarkMode) R.drawable.ic_world_dark else R.drawable.ic_world_light)),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = GlanceModifier.fillMaxWidth().padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every state other than NOT_CONNECTED gets the "on" logo, which is tinted with the
            // secondary color.
            Image(
                provider = ImageProvider(Icon.createWithResource(context,
                    if (params.state == UiState.NOT_CONNECTED) R.drawable.ic_widget_logo_off else R.drawable.ic_widget_logo_on)),
                contentDescription = null,
                modifier = GlanceModifier.size(14.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.secondary)
            )
            Spacer(modifier = GlanceModifier.height(8.dp))
            Text(
                text = context.getString(widgetStatusText(params)),
                style = TextStyle(
                    color = GlanceTheme.colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Spacer(modifier = GlanceModifier.height(12.dp))
            // The tap action is built from the same params as the label, so a tap always matches
            // the text shown. The fill switches between onPrimary and onSecondary on
            // NOT_CONNECTED.
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .cornerRadius(16.dp)
                    .background(if (params.state == UiState.NOT_CONNECTED) GlanceTheme.colors.onPrimary else GlanceTheme.colors.onSecondary)
                    .clickable(widgetButtonAction(context, params)),
                contentAlignment = Alignment.Center
            ) {
                // The label uses the onError color in both states.
                Text(
                    text = context.getString(widgetButtonLabel(params)),
                    style = TextStyle(color = GlanceTheme.colors.onError, fontSize = 14.sp)
                )
            }
        }
    }
}
