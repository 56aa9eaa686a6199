/*
 * Renders the TV devices screen: a title, a fixed description, a scrollable list of sessions from
 * SessionsState with a scrollbar and faded edges, a closing description, and a spinner while
 * loading. Clicking a session saves its id and opens a confirmation dialog. Confirming in the
 * dialog sends SessionIntent.SignIn with that saved id through userAction, so the session click
 * must happen before the dialog can act. The UI state (dialog flag, chosen id, button focus flags)
 * is local to the composable, while list content and loading come from SessionsState.
 */
package com.zaltanor.app.view.sessions

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSettings

@Composable
fun SessionsTvLayout(
    state: SessionsState,
    userAction: (SessionIntent) -> Unit
) {
    // Controls whether the sign-in dialog is shown; a session click sets it, and Cancel, dismissal
    // or Sign in clear it.
    var openDialog by remember { mutableStateOf(false) }
    // Id of the last clicked session, read by the dialog's Sign in button; it keeps its old value
    // after the dialog closes and is overwritten on the next click.
    var sessionId by remember { mutableStateOf("") }
    // These two focus flags only choose each dialog button's background color; onFocusChanged
    // updates them.
    var cancelFocused by remember { mutableStateOf(false) }
    var signInFocused by remember { mutableStateOf(false) }
    // Puts the link title text in place of the {LINK} placeholder in the secondary description
    // resource.
    val secondaryDescription = stringResource(R.string.sessions_secondary_description)
        .replace("{LINK}", stringResource(R.string.sessions_link_title))
    val listState = rememberLazyListState()
    // Screen width in dp, used below to line the scrollbar area up with the 400dp centered column.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once on first composition, moving it to the session
    // list attached to this requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // True only when the first item is at offset 0; an empty list also counts as at top, so the
    // top fade is 0dp.
    val isAtTop by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 &&
                    listState.firstVisibleItemScrollOffset == 0
        }
    }

    // True when the last item's bottom edge fits inside the viewport; with an empty list there is
    // no last visible item, so this is false and the bottom fade stays at 100dp.
    val isAtBottom by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            val lastVisibleItem = visibleItems.lastOrNull()
            // Example: 5 items, the last visible has index 4, offset 600 and size 120, and
            // viewportEndOffset is 720, so 720 <= 720 and the list is at the bottom.
            lastVisibleItem != null &&
                    lastVisibleItem.index == layoutInfo.totalItemsCount - 1 &&
                    lastVisibleItem.offset + lastVisibleItem.size <= layoutInfo.viewportEndOffset
        }
    }

    // Fade heights animate over 300ms between 0dp at a list edge and 100dp when more content lies
    // beyond that edge in that direction.
    val topFading by animateDpAsState(
        targetValue = if (isAtTop) 0.dp else 100.dp,
        animationSpec = tween(300), label = ""
    )

    val bottomFading by animateDpAsState(
        targetValue = if (isAtBottom) 0.dp else 100.dp,
        animationSpec = tween(300), label = ""
    )

    // Fills the screen and centers its children, so the loading spinner below draws over the
    // middle of the content column.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background.toolbar)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background.toolbar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(24.dp))
            Text(
                modifier = Modifier
                    .width(400.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.menu_item_devices),
                color = AppTheme.colors.newText.secondary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                modifier = Modifier
                    .width(400.dp)
                    .padding(horizontal = 16.dp),
                text = stringResource(R.string.sessions_main_description),
                color = AppTheme.colors.text.secondary,
                fontSize = 15.sp,
                letterSpacing = 0.sp,
                maxLines = 3
            )
            // The start padding shifts this area to where the centered 400dp column begins, plus
            // 16dp; for a 960dp wide screen that is 480 - 200 + 16 = 296dp. Weight 1f lets the
            // list take the height left between the texts above and below.
            LazyColumnScrollbar(
                modifier = Modifier
                    .padding(
                        start = (screenWidth / 2 - 200.dp) + 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .weight(1f),
                state = listState,
                settings = ScrollbarSettings(
                    alwaysShowScrollbar = true,
                    thumbUnselectedColor = AppTheme.colors.button.primary,
                    thumbThickness = 6.dp,
                    thumbMinLength = 0.4f
                )
            ) {
                // The focus requester from the LaunchedEffect is attached here, and the animated
                // fade heights are passed to fadingTopBottomEdgesDp.
                LazyColumn(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .fadingTopBottomEdgesDp(topFade = topFading, bottomFade = bottomFading),
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The trailing lambda of each SessionTvItem stores that item's id and opens
                    // the dialog; the actual sign-in waits for the dialog.
                    itemsIndexed(state.sessions) { index, item ->
                        SessionTvItem(
                            modifier = Modifier.width(400.dp),
                            session = item
                        ) {
                            openDialog = true
                            sessionId = item.id
                        }
                        // Adds a 10dp gap after every item except the last; with 3 sessions the
                        // range is 0..<2, so indices 0 and 1 get a gap. With one session the range
                        // is empty.
                        if (index in 0..<state.sessions.size - 1) {
                            Spacer(Modifier.height(10.dp))
                        }
                    }
                }
                // Scrollbar track drawn along the end edge
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    // The track is 8dp wide, fills the full height, and sits 7dp from the end
                    // edge.
                    val (box) = createRefs()
                    Box(
                        Modifier
                            .background(AppTheme.colors.general.stroke, RoundedCornerShape(50))
                            .width(8.dp)
                            .fillMaxHeight(1f)
                            .constrainAs(box) {
                                top.linkTo(parent.top)
                                centerVerticallyTo(parent)
                                end.linkTo(parent.end, 7.dp)
                                bottom.linkTo(parent.bottom)
                            }
                    )
                }
            }
            // The secondary description with the link title already substituted.
            Text(
                modifier = Modifier
                    .width(400.dp)
                    .padding(16.dp),
                text = secondaryDescription,
                color = AppTheme.colors.text.secondary,
                fontSize = 15.sp,
                letterSpacing = 0.sp
            )
        }
        // The spinner shows over the screen whenever state.loading is true, whether or not the
        // dialog is open.
        if (state.loading) {
            CircularProgressIndicator(color = AppTheme.colors.switch.enabled)
        }
    }
    // The dialog is outside the main Box and shown only while openDialog is true; the system
    // dismiss request just closes it without sending any intent.
    if (openDialog) {
        Dialog(
            onDismissRequest = { openDialog = false },
        ) {
            Column(
                modifier = Modifier
                    .background(
                        AppTheme.colors.background.modal,
                        RoundedCornerShape(16.dp)
                    )
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.sessions_dialog_title),
                    color = AppTheme.colors.newText.secondary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.sessions_dialog_message),
                    color = AppTheme.colors.newText.primary,
                    fontSize = 15.sp
                )
                Spacer(Modifier.height(24.dp))
                // While loading, the action buttons are replaced by a centered spinner, so neither
                // Cancel nor Sign in can be pressed.
                if (state.loading) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = AppTheme.colors.switch.enabled)
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Cancel only closes the dialog; sessionId is left as is.
                        Button(
                            modifier = Modifier.onFocusChanged { cancelFocused = it.isFocused },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (cancelFocused) {
                                    AppTheme.colors.button.focused
                                } else {
                                    AppTheme.colors.button.primary
                                },
                                contentColor = AppTheme.colors.newText.secondary
                            ),
                            contentPadding = PaddingValues(0.dp),
                            onClick = { openDialog = false }
                        ) {
                            Text(
                                text = stringResource(R.string.cancel),
                                fontSize = 15.sp
                            )
                        }
                        Spacer(Modifier.width(6.dp))
                        // This button, not Cancel, carries initialFocus.
                        Button(
                            modifier = Modifier
                                .initialFocus()
                                .onFocusChanged { signInFocused = it.isFocused },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (signInFocused) AppTheme.colors.button.focused else AppTheme.colors.button.primary,
                                contentColor = AppTheme.colors.newText.secondary
                            ),
                            contentPadding = PaddingValues(0.dp),
                            onClick = {
                                openDialog = false
                                userAction(SessionIntent.SignIn(sessionId))
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.sessions_dialog_button),
                                fontSize = 15.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
