/*
 * Renders a small home-screen widget with Glance. RsvTinyWidget collects the theme flow and the
 * widget-parameters flow inside provideContent, picks a light or dark color set and hands the
 * latest WidgetData to RsvTinyWidgetContent. The content layers a full-size background picture
 * under a column holding a connection logo and a square switch button. Where that button's click
 * leads depends on the authorization and payment flags.
 */
package com.zaltanor.app.view.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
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
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.view.MainActivity

class RsvTinyWidget(
    private val parametersRepository: ParametersRepository,
    private val themeManager: ThemeManager
) : GlanceAppWidget() {

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId
    ) {
        provideContent {

            // Reading the theme flow through collectAsState recomposes the widget when the theme
            // changes; isDarkMode turns that value plus the context into the choice between the
            // two color sets.
            val colors = if (isDarkMode(themeManager.themeFlow.collectAsState().value, context)) {
                GlanceColors.widgetDarkColors
            } else {
                GlanceColors.widgetLightColors
            }

            // Starts from an empty WidgetData() until the repository flow emits, so the first
            // frame uses its defaults; each later emission recomposes with the new parameters.
            val state = parametersRepository.observeWidgetParams().collectAsState(WidgetData())

            GlanceTheme(colors) {
                // The dark flag for the background picture comes from isCurrentlyDarkMode at
                // composition time, separately from the collected theme value used for the colors.
                RsvTinyWidgetContent(state.value, themeManager.isCurrentlyDarkMode())
            }
        }
    }
}

/**
 * Layout driven only by params and isDarkMode; its colors come from the surrounding GlanceTheme,
 * so it must run inside one.
 */
@Composable
fun RsvTinyWidgetContent(
    params: WidgetData,
    isDarkMode: Boolean
) {
    val context = LocalContext.current

    // Box draws its children in order, so the picture below is the backdrop and the column sits on
    // top of it.
    Box(
        modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background),
        contentAlignment = Alignment.CenterStart
    ) {
        // Crop fills the whole widget while keeping the picture's aspect ratio, cutting off
        // whatever overflows.
        Image(
            provider = ImageProvider(Icon.createWithResource(context,
                    if (isDarkMode) R.drawable.ic_world_dark else R.drawable.ic_world_light)),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
 
        Column(
            modifier = GlanceModifier.fillMaxWidth().padding(top = 12.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only UiState.NOT_CONNECTED shows the off logo; every other state shows the on logo,
            // tinted with the theme's surface color.
            Image(
                provider = ImageProvider(Icon.createWithResource(context,
                    if (params.state == UiState.NOT_CONNECTED) R.drawable.ic_widget_logo_off else R.drawable.ic_widget_logo_on)),
                contentDescription = null,
                colorFilter = ColorFilter.tint(GlanceTheme.colors.surface)
            )
            Spacer(modifier = GlanceModifier.height(10.dp))
            // The fill follows the same NOT_CONNECTED test as the logo: onPrimary when off,
            // onSecondary otherwise. The click checks isAuthorized before isPaid. An unauthorized
            // user just opens MainActivity, and an authorized unpaid one opens it with
            // event=open_payments. Only an authorized, paid user sends the connect broadcast; for
            // example, isAuthorized=true, isPaid=false takes the payments branch.
            Box(
                modifier = GlanceModifier
                    .size(36.dp)
                    .cornerRadius(12.dp)
                    .background(
                        if (params.state == UiState.NOT_CONNECTED)
                            GlanceTheme.colors.onPrimary
                        else
                            GlanceTheme.colors.onSecondary
                    )
                    .clickable(
                        if (!params.isAuthorized)
                            actionStartActivity(Intent(context, MainActivity::class.java))
                        else if (!params.isPaid)
                            actionStartActivity(
                                Intent(context, MainActivity::class.java).putExtra("event", "open_payments")
                            )
                        else
                            actionSendBroadcast(Intent("com.zaltanor.app.standalone.WIDGET_CONNECT_BUTTON_CLICKED").setComponent(
                                // Explicit component so only WidgetActionReceiver gets the broadcast
                                ComponentName(context, WidgetActionReceiver::class.java)))
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The switch icon is tinted with onError in every state; only the box behind it
                // changes color.
                Image(
                    provider = ImageProvider(Icon.createWithResource(context, R.drawable.ic_wigdet_switch)),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        GlanceTheme.colors.onError
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun RsvTinyWidgetContentPreview() {
    AppTheme {
    }
}
