/*
 * Builds the TV sign-in screen from an AuthState, with a header chosen by state.mode above a
 * content box that shows the screen for that mode. AUTH and REGISTER share a two-tab pill row, and
 * the two recovery modes get a plain title instead. Focusing a tab sends AuthIntent.SelectedTab
 * through userAction, and the row draws whichever tab state.selectedTabIndex names as active. A
 * separate QR column shows a QR image for state.registerTvUrl, with a shimmer placeholder while
 * that URL is empty. Nothing is stored here: all input is read from AuthState and every change
 * goes out through the callback.
 */
package com.zaltanor.app.view.auth

import android.content.Context
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Tab
import androidx.tv.material3.TabDefaults
import androidx.tv.material3.TabRow
import androidx.tv.material3.TabRowDefaults
import androidx.tv.material3.Text
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.robotoMedium
import com.zaltanor.app.util.initialFocus

/**
 * Lays out the header and the mode-specific content in one full-screen column. The clickable
 * passes the given interactionSource with a null indication, so pressing empty space hides the
 * soft keyboard without drawing a ripple. The end padding of 64 dp leaves a gap on the right edge
 * only.
 */
@Composable
@Suppress("MagicNumber")
fun AuthTvColumn(
    interactionSource: MutableInteractionSource,
    state: AuthState,
    userAction: (AuthIntent) -> Unit,
) {
    // This can be null when no keyboard controller is available, and the safe call in onClick then
    // does nothing.
    val localKeyboardController = LocalSoftwareKeyboardController.current
    // Only the size of this list is used, to decide how many tabs to draw. The shown titles come
    // from string resources chosen by index, so a third entry would draw a tab whose title is
    // empty.
    val tabList = listOf("Tab 1", "Tab 2")

    //region AUTH COLUMN--------------------------------------------------------------------------------------------------------------------------------------------------------------

    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { localKeyboardController?.hide() },
            )
            .fillMaxSize()
            .background(AppTheme.colors.background.general)
            .padding(start = 0.dp, top = 0.dp, end = 64.dp, bottom = 0.dp)
            .initialFocus(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The AUTH and REGISTER modes share one tab row, and the recovery modes get a fixed title
        // in its place.
        when (state.mode) {
            AuthMode.AUTH, AuthMode.REGISTER -> {
                // focusRestorer sends focus back to the last focused tab when the row is
                // re-entered. The indicator reads tabPositions[state.selectedTabIndex], so that
                // index must stay within 0 and 1, or the lookup fails.
                TabRow(
                    selectedTabIndex = state.selectedTabIndex,
                    modifier = Modifier
                        .focusRestorer()
                        .padding(top = 32.dp),
                    containerColor = AppTheme.colors.background.general,
                    separator = {},
                    indicator = { tabPositions, doesTabRowHaveFocus ->
                        val activeTabPosition = tabPositions[state.selectedTabIndex]
                        val activeTabColor = AppTheme.colors.newText.primary
                        val inactiveTabColor = activeTabColor.copy(alpha = 0.5f)
                        val tabBackground = AppTheme.colors.background.tab
                        TabRowDefaults.PillIndicator(
                            currentTabPosition = activeTabPosition,
                            doesTabRowHaveFocus = doesTabRowHaveFocus,
                            activeColor = activeTabColor,
                            inactiveColor = inactiveTabColor,
                            modifier = Modifier.background(
                                color = tabBackground,
                                shape = RoundedCornerShape(50),
                            ),
                        )
                    },
                    tabs = {
                        tabList.forEachIndexed { index, _ ->
                            key(index) {
                                // On TV, moving D-pad focus onto a tab already sends
                                // SelectedTab(index), so selection follows focus without a click.
                                // key(index) keeps each tab's composition tied to its position.
                                Tab(
                                    selected = index == state.selectedTabIndex,
                                    onFocus = { userAction(AuthIntent.SelectedTab(index)) },
                                    colors = TabDefaults.pillIndicatorTabColors(
                                        LocalContentColor.current,
                                        Color.White.copy(alpha = 0.4f),
                                    ),
                                    content = {
                                        val title = when (index) {
                                            0 -> stringResource(R.string.login_sign_in)
                                            1 -> stringResource(R.string.login_sign_up)
                                            else -> ""
                                        }
                                        val selectedTabColor = if (state.selectedTabIndex == index) {
                                            // The selected tab's text uses the secondary colour
                                            // and the others use primary. For example, with
                                            // selectedTabIndex 1, "sign up" is drawn in secondary
                                            // and "sign in" in primary.
                                            AppTheme.colors.newText.secondary
                                        } else {
                                            AppTheme.colors.newText.primary
                                        }
                                        Text(
                                            text = title,
                                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                                            color = selectedTabColor,
                                            fontSize = 20.sp,
                                            fontFamily = robotoMedium,
                                        )
                                    },
                                )
                            }
                        }
                    },
                )
            }

            // Recovery replaces the tab row with a larger 28 sp SemiBold title at the same 32 dp
            // top offset, so the content below starts at a similar height.
            AuthMode.RECOVER -> {
                Text(
                    text = stringResource(R.string.recovery_header),
                    modifier = Modifier.padding(top = 32.dp),
                    color = AppTheme.colors.text.tabEnabled,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            AuthMode.RECOVER_SUCCESS -> {
                Text(
                    text = stringResource(R.string.recovery_success_header),
                    modifier = Modifier.padding(top = 32.dp),
                    color = AppTheme.colors.text.tabEnabled,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // Both animated screens and the recovery screens are placed at the top-left of the same
        // box, so whichever is visible takes the same spot.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The fully qualified call picks the top-level AnimatedVisibility rather than the
            // ColumnScope extension that the outer Column's receiver would otherwise resolve to.
            // With ExitTransition.None, the old screen disappears at once while the new one fades
            // in over 500 ms, so the two never show together.
            androidx.compose.animation.AnimatedVisibility(
                visible = (state.mode == AuthMode.AUTH),
                enter = fadeIn(animationSpec = tween(500)),
                exit = ExitTransition.None,
                content = { SignInTvScreen(state.loading, state, userAction) },
            )
            // This works the same way as the sign-in block, so switching between AUTH and REGISTER
            // fades the incoming form in over 500 ms.
            androidx.compose.animation.AnimatedVisibility(
                visible = (state.mode == AuthMode.REGISTER),
                enter = fadeIn(animationSpec = tween(500)),
                exit = ExitTransition.None,
                content = { SignUpTvScreen(state, userAction) },
            )
            // The recovery screens appear with no animation. AUTH and REGISTER fall to the else
            // branch because the two blocks above already handle them.
            when (state.mode) {
                AuthMode.RECOVER -> RecoveryTvScreen(state, userAction)
                AuthMode.RECOVER_SUCCESS -> RecoverySuccessTvScreen(userAction)
                else -> Unit
            }
        }
    }

    //endregion
}

//region QR----------------------------------------------------------------------------------------------------------------------------------------------------------------------------

@Composable
fun QRImageView(
    context: Context,
    state: AuthState
) {

    // The outer column takes half the parent's width, and the image and text inside take half of
    // that again. On a 1920 px wide parent, the QR slot is therefore about 480 px wide.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // canFocus = false keeps D-pad focus out of the QR area, so focus stays on the interactive
        // controls elsewhere.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)
                .focusProperties { canFocus = false },
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // An empty registerTvUrl is treated as still loading, so the shimmer is shown
                // until the state carries a URL.
                if (state.registerTvUrl.isNotEmpty()) {

                    // The image is built from the URL string and does nothing on success or error.
                    // An error leaves the slot as QRImage renders it and does not bring the
                    // shimmer back.
                    QRImage(
                        state.registerTvUrl, "",
                        Modifier
                            .focusable(false)
                            .fillMaxWidth(0.5f),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit,
                        filterQuality = DrawScope.DefaultFilterQuality,
                        onSuccess = {},
                        onError = {},
                    )

                } else {

                    // aspectRatio(1f) makes the placeholder a square as wide as the QR slot, so
                    // the layout does not jump much when the image replaces it. The shimmer cycle
                    // lasts 1000 ms.
                    ShimmerEffect(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .aspectRatio(1f)
                            .background(AppTheme.colors.background.generalNew),
                        durationMillis = 1000,
                    )
                }

                // The text is read through the passed Context instead of stringResource. Its width
                // matches the image width, so the text wraps under the QR code.
                Text(
                    text = context.getString(R.string.login_tv_qr_description),
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth(0.5f),
                    color = AppTheme.colors.text.primary
                )
            }
        }
    }

}

//endregion
