/*
 * Renders a screen listing sessions: a description, a lazy list with one row per session, a bottom
 * paragraph linking to state.url, and a loading spinner on top. SessionsLayout reads SessionsState
 * and passes each Session to SessionItem, which shows the platform icon and name, an optional
 * device name, a shortened ID and the last activity time, plus a Remove button. Pressing Remove
 * only stores that session's id and opens a ConfirmationDialog; userAction is called nowhere but
 * the dialog's confirm handler. While showTips is true, tooltip balloons are attached to the first
 * two rows, and dismissing a balloon calls cancelTips.
 */
package com.zaltanor.app.view.sessions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.network.model.response.Session
import com.zaltanor.app.util.DateConverter
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.view.settings.ConfirmationDialog
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlin.text.take

/**
 * Draws one session row with a Remove button and a divider below it, and can show a tooltip
 * balloon on the ID line or on the time line. clicked and cancelTips are callbacks from the
 * parent, so the row itself holds no state.
 */
@Composable
fun SessionItem(
    manager: ThemeManager? = hiltViewModel<SessionsViewModel>().themeManager,
    session: Session,
    showIdTip: Boolean,
    showTimeTip: Boolean,
    clicked: () -> Unit,
    cancelTips: () -> Unit,
) {
    // The manager is force-unwrapped, so passing null explicitly throws here; the default gets it
    // from the hilt SessionsViewModel.
    val currentlyDarkMode = manager!!.isCurrentlyDarkMode()
    val context = LocalContext.current
    // One builder serves both balloons. Its dismiss listener is what reports a closed tip back to
    // the parent through cancelTips, and its background colour is chosen from the dark-mode flag
    // read above.
    val builder = rememberBalloonBuilder {
        setOnBalloonDismissListener { cancelTips() }
        setArrowSize(10)
        setArrowPosition(0.5f)
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setWidth(BalloonSizeSpec.WRAP)
        setHeight(BalloonSizeSpec.WRAP)
        setPadding(12)
        setMarginHorizontal(12)
        setCornerRadius(8f)
        setBackgroundColorResource(if (currentlyDarkMode) R.color.colorDustBlue else R.color.colorAccent)
        setBalloonAnimation(BalloonAnimation.ELASTIC)
    }
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row has a fixed height of 100dp. The text column takes weight 2f and the Remove
        // button takes its natural width at the end.
        Row(
            Modifier
                .height(100.dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.background.general),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(2f)
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(3.dp))
                        // The icon is a drawable resource id taken from session.platformCode and
                        // tinted with the primary text colour, so it follows the theme.
                        Image(
                            painter = painterResource(id = session.platformCode.icon),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(AppTheme.colors.text.primary)
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                            Text(
                                text = session.platform,
                                color = AppTheme.colors.text.primary,
                                fontSize = 14.sp
                            )
                        Spacer(modifier = Modifier.height(2.dp))
                        // The device-name line and its spacer are added only when the name is
                        // neither null nor empty, so rows without a name are one line shorter.
                        if (!session.name.isNullOrEmpty()) {
                            Text(
                                text = stringResource(R.string.sessions_device_name) + ": " + session.name,
                                color = AppTheme.colors.text.primary,
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                        }
                        // Long ids are shortened to their first 10 characters
                        val id =
                            if (session.id.length < 11) session.id else session.id.take(10) + "..."
                        // showAlignTop is called from the content lambda, so the balloon opens
                        // above the ID text as soon as that content composes. It needs no user
                        // action to appear.
                        if (showIdTip) {
                            Balloon(
                                builder = builder,
                                balloonContent = {
                                    Text(text = stringResource(R.string.sessions_id_tooltip), color = Color.White)
                                },
                                content = { balloon ->
                                    Text(
                                        text = "ID: $id",
                                        color = AppTheme.colors.text.primary,
                                        fontSize = 14.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    balloon.showAlignTop()
                                }
                            )
                        } else {
                            Text(
                                text = "ID: $id",
                                color = AppTheme.colors.text.primary,
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        Spacer(modifier = Modifier.height(2.dp))
                        // lastActivity is multiplied by 1000 before conversion, so it is treated
                        // as seconds. For example, 60 becomes 60000 ms. A value of 0 shows an
                        // empty line instead of a date.
                        if (showTimeTip) {
                            Balloon(
                                builder = builder,
                                balloonContent = { Text(text = context.getString(R.string.sessions_lasttime_tooltip), color = Color.White) },
                                content = { balloon ->
                                    Text(
                                        text = if (session.lastActivity != 0L) DateConverter
                                            .getDateFromMilliseconds(session.lastActivity * 1000) else "",
                                        color = AppTheme.colors.text.hint1,
                                        fontSize = 14.sp
                                    )
                                    balloon.showAlignBottom()
                                }
                            )
                        } else {
                            // Same text as the tooltip branch, without the balloon. The two
                            // branches must stay in sync.
                            Text(
                                text = if (session.lastActivity != 0L) DateConverter
                                    .getDateFromMilliseconds(session.lastActivity * 1000) else "",
                                color = AppTheme.colors.text.hint1,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
            // The button only forwards to clicked. The parent decides what removal means.
            OutlinedButton(
                onClick = { clicked() },
                border = BorderStroke(1.dp, AppTheme.colors.text.button),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = AppTheme.colors.text.button
                )
            ) {
                Text(text = stringResource(R.string.common_remove))
            }
        }
        // The divider fills 90% of the width and is centred by the outer column's horizontal
        // alignment.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .background(AppTheme.colors.background.delimiter)
                .fillMaxWidth(0.9f)
        )
    }
}

/**
 * Builds the whole screen from SessionsState. Removal is routed through a confirmation dialog, and
 * the dialog's confirm handler is the only place userAction is called.
 */
@Composable
fun SessionsLayout(
    state: SessionsState,
    showTips: Boolean,
    userAction: (SessionIntent) -> Unit,
    cancelTips: () -> Unit
) {
    var context = LocalContext.current
    // This flag controls whether the confirmation dialog is shown. It is remembered, so it
    // survives recomposition but is not saved across configuration changes.
    val openDialog = remember { mutableStateOf(false) }
    // Holds the id of the row whose Remove was pressed last, so the dialog knows which session to
    // act on.
    val sessionId = remember { mutableStateOf("") }
    val style = SpanStyle(
        color = AppTheme.colors.text.button,
        fontSize = 16.sp
    )
    // The Box centres its children, which is what places the progress indicator in the middle
    // above the list.
    Box(
        Modifier
            .background(AppTheme.colors.background.toolbar)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.general),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp
                    ),
                text = stringResource(R.string.sessions_main_description),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                color = AppTheme.colors.text.hint1
            )
            // weight(1f) lets the list take the space left over, keeping the bottom paragraph
            // visible below it.
            LazyColumn(
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f)
            ) {
                // The ID tip goes only to index 0 and the time tip only to index 1. With a single
                // session, only the ID tip can appear.
                itemsIndexed(state.sessions) { index, session ->
                    SessionItem(
                        session = session,
                        showIdTip = showTips && index == 0,
                        showTimeTip = showTips && index == 1,
                        clicked = remember(session) {
                            {
                                // Both values are set in one callback, so the dialog opens with
                                // the matching id already stored.
                                openDialog.value = true
                                sessionId.value = session.id
                            }
                        },
                        cancelTips = cancelTips,
                    )
                }
            }
            // Gives text of the form begin "profile" end, where only the quoted middle part is a
            // link to state.url, styled with the button colour at 16sp.
            val text = buildAnnotatedString {
                append(context.getString(R.string.sessions_bottom_description_begin) + " \"")
                withLink(
                    LinkAnnotation
                        .Url(
                            url = state.url,
                            TextLinkStyles(style = style)
                        )
                ) {
                    append(context.getString(R.string.sessions_bottom_description_profile))
                }
                append("\" " + context.getString(R.string.sessions_bottom_description_end))
            }
            Text(
                text = text,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
                fontSize = 16.sp,
                color = AppTheme.colors.text.hint1
            )
        }
        // The spinner is drawn over the content and does not block the list from being shown.
        if (state.loading) {
            CircularProgressIndicator(color = AppTheme.colors.general.bad)
        }
    }
    // The dialog is placed outside the Box and appears whenever openDialog is true. state.loading
    // is passed as its first argument.
    if (openDialog.value) {
        ConfirmationDialog(
            state.loading,
            { openDialog.value = false },
            {
                // The dialog is closed first and then SessionIntent.SignIn is dispatched with the
                // stored id. Cancelling only closes it and sends nothing.
                openDialog.value = false
                userAction(SessionIntent.SignIn(sessionId.value))
            },
            stringResource(R.string.sessions_dialog_title),
            text = stringResource(R.string.sessions_dialog_message),
            actionText = stringResource(R.string.common_remove),
        )
    }
}
