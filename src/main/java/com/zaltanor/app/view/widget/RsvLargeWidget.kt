/*
 * Builds the large home-screen widget. RsvLargeWidget collects theme, widget parameters, recent
 * locations and the locale preference inside provideContent, so each flow emission recomposes the
 * widget. RsvLargeWidgetContent turns those values into a status row, an authorization and
 * connection line, one action button and a row of recent-location tiles. The button and every tile
 * pick their click action from the same two flags, in order: open MainActivity when not
 * authorized, open it with the "open_payments" extra when not paid, otherwise send an explicit
 * broadcast to WidgetActionReceiver. The preview feeds fixed sample data through AppTheme.
 */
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
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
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
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.model.UiState
import com.zaltanor.app.view.MainActivity

/**
 * Takes its three dependencies through the constructor, because RsvLargeWidgetReceiver creates the
 * widget and passes in its own injected fields.
 */
class RsvLargeWidget(
	private val repository: ParametersRepository,
	private val themeManager: ThemeManager,
	private val prefsManager: PrefsManager,
) : GlanceAppWidget() {
	/**
	 * State collected inside provideContent stays live for the composition, so new values from any
	 * of the flows below redraw the content.
	 */
	override suspend fun provideGlance(context: Context, id: GlanceId) {
		provideContent {
			// collectAsState with no initial value needs themeFlow to be a StateFlow, whose
			// current value is used on first composition.
			val theme by themeManager.themeFlow.collectAsState()
			val isDarkMode = isDarkMode(theme, context)
			// isDarkMode resolves the collected theme with the context, and its result chooses the
			// dark or light Glance color set.
			val colorProviders = if (isDarkMode) GlanceColors.widgetDarkColors else GlanceColors
				.widgetLightColors

			// Until the repository emits, the content is drawn from a default WidgetData(), and
			// the recent-location row starts from an empty list.
			val data by repository.observeWidgetParams().collectAsState(initial = WidgetData())
			val selectedLocations by repository.observeLastConnectedLocations()
				.collectAsState(initial = listOf())
			
			// This is a plain read, not observed state, so it is only re-read when other state
			// recomposes the content. Only the exact value "ru" selects nameRu; any other value,
			// null included, selects name.
			val isRu = prefsManager.getString("locale") == "ru"

			// GlanceTheme makes colorProviders the source of every GlanceTheme.colors read inside
			// RsvLargeWidgetContent.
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

/**
 * Stateless layout: everything shown comes from the parameters, GlanceTheme colors and
 * LocalContext, which lets the preview call it with sample data.
 */
@Composable
fun RsvLargeWidgetContent(params: WidgetData, isRusLocale: Boolean, darkMode: Boolean, lastLocations: List<DisplayedLocation>
) {
    val androidContext = LocalContext.current
    Box(
        modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background),
        contentAlignment = Alignment.CenterStart
    ) {
        // Drawn first and at full size, so the Column after it lies on top; darkMode picks the
        // dark or light world drawable.
        val logo = Icon.createWithResource(androidContext,
            if (darkMode) R.drawable.ic_world_dark else R.drawable.ic_world_light)
        Image(
            provider = ImageProvider(logo),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // Only the width is filled; the column's height follows its content, while the image
        // beneath fills the whole box.
        Column(
            modifier = GlanceModifier.fillMaxWidth().padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp)
        ) {
            run { // widget status (logo + app name)
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The off logo is shown only for NOT_CONNECTED; every other state, null
                    // included, shows the on logo.
                    val logo = Icon.createWithResource(androidContext, if (params.state == UiState.NOT_CONNECTED) {
                        R.drawable.ic_widget_logo_off
                    } else {
                        R.drawable.ic_widget_logo_on
                    })
                    // Tinted with the secondary color so the logo matches the app-name text beside
                    // it.
                    Image(
                        provider = ImageProvider(logo),
                        contentDescription = null,
                        modifier = GlanceModifier.size(14.dp),
                        colorFilter = ColorFilter.tint(GlanceTheme.colors.secondary)
                    )
                    Spacer(modifier = GlanceModifier.width(4.dp))
                    Text(
                        text = androidContext.getString(R.string.app_name),
                        style = TextStyle(
                            color = GlanceTheme.colors.secondary,
                            fontSize = 14.sp
                        )
                    )
                }
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            run { // (auth) - (VPN state)
                Row { // authorization status, followed by the current location when connected
                    // The checks run in order, so an unauthorized user sees the no-auth text
                    // whatever isPaid holds. A paid user sees the state's own string resource, or
                    // the no-subscription text when state is null. Example: isAuthorized=true and
                    // isPaid=false give widget_no_subscription_status.
                    val textStringAuth = if (!params.isAuthorized) {
                        R.string.widget_no_auth_status
                    } else if (params.isPaid) {
                        params.state?.resource ?: R.string.widget_no_subscription_status
                    } else {
                        R.string.widget_no_subscription_status
                    }
                    Text(
                        text = androidContext.getString(textStringAuth),
                        style = TextStyle(
                            color = GlanceTheme.colors.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    // The suffix needs an authorized, paid user, a non-null location and a state
                    // other than NOT_CONNECTED. Example: CONNECTED with the Estonia sample and
                    // isRusLocale=true shows the auth text followed by ": Эстония" and the flag.
                    if (params.isAuthorized && params.isPaid) {
                        params.location?.let {
                            val name = if (isRusLocale) it.nameRu else it.name
                            if (params.state != UiState.NOT_CONNECTED) {
                                Text(
                                    text = ": " + name + " " + it.flag,
                                    style = TextStyle(
                                        color = GlanceTheme.colors.primary,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = GlanceModifier.height(12.dp))
            // The background splits only on NOT_CONNECTED: onPrimary while disconnected,
            // onSecondary for every other state, null included.
            run { // (button) `Connect`
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .cornerRadius(16.dp)
                        .background(if (params.state == UiState.NOT_CONNECTED) GlanceTheme.colors.onPrimary else GlanceTheme.colors.onSecondary)
                        .clickable(
                            onClick = if (!params.isAuthorized) {
                                // Unauthorized: a plain launch of MainActivity with no extras.
                                actionStartActivity(Intent(androidContext, MainActivity::class.java))
                            } else if (!params.isPaid) {
                                // Authorized but unpaid: the same activity is launched with the
                                // extra event=open_payments.
                                actionStartActivity(
                                    Intent(androidContext, MainActivity::class.java).apply {
                                        putExtra("event", "open_payments")
                                    }
                                )
                            } else { // toggle connection
                                // The intent carries no state or location, so the same broadcast
                                // is sent whether the button reads Connect or Disconnect.
                                actionSendBroadcast(
                                    Intent("com.zaltanor.app.standalone.WIDGET_CONNECT_BUTTON_CLICKED").apply {
                                        // An explicit component makes the broadcast go to this
                                        // app's receiver only; manifest receivers are not sent
                                        // implicit broadcasts on Android 8 and later.
                                        component = ComponentName(androidContext, WidgetActionReceiver::class.java)
                                    },
                                )
                            }
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label follows the same precedence as the click action, plus one more
                    // split on NOT_CONNECTED. Example: authorized, paid and CONNECTED give
                    // widget_disconnect.
                    Text(
                        text = androidContext.getString(if (!params.isAuthorized) { // not auth
                            R.string.widget_no_auth_status_button
                        } else if (!params.isPaid) { // no subscription
                            R.string.widget_no_subscription_button
                        } else if (params.state == UiState.NOT_CONNECTED) { // disconnected
                            R.string.widget_connect
                        } else { // connected
                            R.string.widget_disconnect
                        }),
                        style = TextStyle(
                            color = GlanceTheme.colors.onError,
                            fontSize = 14.sp
                        )
                    )
                }
            }
            run { // `Recent Locations` + spacer(8dp) + locations
                // The section shows when there are recent locations or, if there are none, when
                // the current location has a non-empty flag. An empty list together with a null
                // location or empty flag hides the whole section.
                if ((lastLocations.isNotEmpty()) || (params.location?.flag?.isNotEmpty() == true)) {
                    Spacer(modifier = GlanceModifier.height(12.dp))
                    Text(
                        text = androidContext.getString(R.string.widget_recent_locations),
                        style = TextStyle(
                            color = GlanceTheme.colors.secondary,
                            fontSize = 14.sp
                        ),
                    )
                    // spacer
                    Spacer(modifier = GlanceModifier.height(8.dp))
                    // locations
                    Row(modifier = GlanceModifier.fillMaxWidth()) {
                        // The repository order is reversed, so [A, B, C] draws C, B, A. With an
                        // empty list, the current location alone fills the row, and the check
                        // above guarantees it is then non-null.
                        val locations = lastLocations.reversed().ifEmpty { listOf(params.location) }
                        for (item in locations) {
                            // Each tile uses the same click action as the main button; the action
                            // does not depend on which location the tile shows.
                            Box(
                                modifier = GlanceModifier.size(44.dp).cornerRadius(8.dp)
                                    .background(GlanceTheme.colors.onBackground).clickable(
                                        onClick =  if (!params.isAuthorized) {
                                            actionStartActivity(Intent(androidContext, MainActivity::class.java))
                                        } else if (!params.isPaid) {
                                            actionStartActivity(
                                                Intent(androidContext, MainActivity::class.java).apply {
                                                    putExtra("event", "open_payments")
                                                }
                                            )
                                        } else { // toggle connection
                                            actionSendBroadcast(
                                                Intent("com.zaltanor.app.standalone.WIDGET_CONNECT_BUTTON_CLICKED").apply {
                                                    component = ComponentName(androidContext, WidgetActionReceiver::class.java)
                                                },
                                            )
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // Only the flag is shown; a null item or null flag gives empty
                                // text.
                                Text(
                                    text = item?.flag ?: ""
                                )
                            }
                            // A 12dp spacer follows every tile, the last one included.
                            Spacer(modifier = GlanceModifier.width(12.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Previews an authorized, paid, CONNECTED state with Russian names, dark mode and one recent
 * location, wrapped in AppTheme.
 */
@Preview
@Composable
fun RsvLargeWidgetContentPreview() {
    AppTheme {
        RsvLargeWidgetContent(
            params = WidgetData(
                isAuthorized = true,
                isPaid = true,
                state = UiState.CONNECTED,
                location = DisplayedLocation(
                    name = "Estonia",
                    nameRu = "Эстония",
                    flag = "\uD83C\uDDEA\uD83C\uDDEA"
                )
            ),
            isRusLocale = true,
            darkMode = true,
            lastLocations = listOf(
                DisplayedLocation(
                    name = "Estonia",
                    nameRu = "Эстония",
                    flag = "\uD83C\uDDEA\uD83C\uDDEA"
                ),
            ),
        )
    }
}
