/*
 * Builds the TV settings screen: a row of seven focusable tabs above an area that shows one
 * settings pane at a time, plus a "no updates" dialog. SettingsTvScreen gets its view model
 * through Hilt and passes SettingsTvLayout the state and pushIntent. Focusing a tab sends an
 * intent, but the layout never sets the selected index itself. Both the highlighted tab and the
 * visible pane follow state.selectedTabIndex as the view model updates it. Tab label, focus intent
 * and pane are matched only by index across three separate blocks, so all three must be kept in
 * the same order.
 */
package com.zaltanor.app.view.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Tab
import androidx.tv.material3.TabDefaults
import androidx.tv.material3.TabRow
import androidx.tv.material3.TabRowDefaults
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.robotoMedium
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.adblock.AdBlockTvScreen
import com.zaltanor.app.view.language.LanguageTvScreen
import com.zaltanor.app.view.packages.SplitTunnelingTvScreen
import com.zaltanor.app.view.protocol.ProtocolsTvScreen
import com.zaltanor.app.view.sharing.SharingTvScreen

/**
 * Navigation entry for the TV settings screen, typed with the TV intent, state and view model.
 */
data class SettingsTvScreen(private val command: NavigationCommand) :
    BaseScreen<SettingsTvIntent, SettingsTvViewState, SettingsTvViewModel>(command) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SettingsTvViewModel =
        hiltViewModel(store)

    @Composable
    override fun UpdateState(state: SettingsTvViewState, viewModel: SettingsTvViewModel) {
        com.zaltanor.app.navigation.BaseScreen(
            state     = state,
            viewModel = viewModel,
            titleRes  = R.string.menu_item_settings
        ) {
            SettingsTvLayout(
                viewModel = viewModel,
                command   = command,
                state     = state,
                userAction = viewModel::pushIntent
            )
        }
    }
}

/**
 * Section title for TV panes: newText.secondary colour, 21sp semibold, 28sp line height, padded on
 * start, top and bottom.
 */
@Composable
fun SettingsTvHeader(title: String){
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, bottom = 16.dp),
        text = title,
        color = AppTheme.colors.newText.secondary,
        fontSize = 21.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 28.sp
    )
}

@OptIn(ExperimentalTvMaterial3Api::class, ExperimentalAnimationApi::class)
@Composable
fun SettingsTvLayout(
    viewModel: SettingsTvViewModel,
    command: NavigationCommand,
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {

    // This context supplies every tab label and dialog string below through getString.
    val context = LocalContext.current

    // Seven empty strings used only for their count; labels come from the when block inside each
    // Tab. Adding a tab means extending this count, that block, the focus block and the pane list
    // together.
    val tabs = List(7) { "" }

    Column(
        modifier = Modifier
            .initialFocus()
            .fillMaxSize()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // selectedTabIndex must stay within 0..6 because the indicator indexes tabPositions with
        // it, and any other value throws instead of drawing.
        TabRow(
            selectedTabIndex = state.selectedTabIndex,
            containerColor = AppTheme.colors.background.general,
            modifier = Modifier
                .focusRestorer()
                .padding(horizontal = 32.dp),
            separator = { },
            indicator = { tabPositions, isSelected ->
                val textColor = AppTheme.colors.newText.primary

                TabRowDefaults.PillIndicator(
                    currentTabPosition = tabPositions[state.selectedTabIndex],
                    doesTabRowHaveFocus = isSelected,
                    modifier = Modifier
                        .background(
                            color = AppTheme.colors.background.tab,
                            shape = RoundedCornerShape(50)
                        ),
                    activeColor = textColor,
                    inactiveColor = textColor.copy(alpha = 0.5f),
                )
            },
        ) {
            tabs.forEachIndexed { index, _ ->

                val isSelected = index == state.selectedTabIndex

                // Built for every tab from the current content colour and white at 40% alpha; the
                // values are the same for every index.
                val pillIndicatorTabColors =  TabDefaults.pillIndicatorTabColors(
                    LocalContentColor.current,
                    Color.White.copy(alpha = 0.4f),
                )

                Tab(
                    selected = isSelected,
                    onFocus = {
                        when (index) {
                            0 -> {
                                userAction(SettingsTvIntent.LanguageClicked)
                            }

                            1 -> {
                                userAction(SettingsTvIntent.ProtocolsClicked)
                            }

                            2 -> {
                                userAction(SettingsTvIntent.PackagesClicked)
                            }

                            3 -> {
                                userAction(SettingsTvIntent.ShadowSharingClicked)
                            }

                            4 -> {
                                userAction(SettingsTvIntent.AdBlockClicked)
                            }

                            5 -> {
                                userAction(SettingsTvIntent.SharingClicked)
                            }

                            6 -> {
                                userAction(SettingsTvIntent.OtherSettingsClicked)
                            }
                        }
                    },
                    colors = pillIndicatorTabColors
                ) {
                    // Label chosen by index, with an empty label for any index past 6. The
                    // selected tab's text uses newText.secondary and the others use
                    // newText.primary.
                    androidx.tv.material3.Text(
                        text = when (index) {
                            0 -> context.getString(R.string.settings_tv_general_title) // Tab 1
                            1 -> context.getString(R.string.settings_tv_protocol_title) // Tab 2
                            2 -> context.getString(R.string.settings_tv_split_tunneling) // Tab 3
                            3 -> context.getString(R.string.settings_tv_redlink_local_access_title) // Tab 4
                            4 -> context.getString(R.string.settings_tv_block_screen_title) // Tab 5
                            5 -> context.getString(R.string.settings_tv_shadow_sharing) // Tab 6
                            6 -> context.getString(R.string.settings_tv_others) // Tab 7
                            else -> ""
                        },
                        fontSize = 20.sp,
                        fontFamily = robotoMedium,
                        color = if (state.selectedTabIndex == index)
                            AppTheme.colors.newText.secondary
                        else
                            AppTheme.colors.newText.primary,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                    )
                }
            }
        }
        // All seven panes share this box at top start, and for a valid index exactly one is
        // visible. Each fades in from alpha 0 over 500 ms with no delay, and its exit is None. The
        // previous pane therefore vanishes at once, so two panes never overlap during a switch.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // Pane for index 0; like every pane below, it receives the whole state and the same
            // userAction callback.
            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 0,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                LanguageTvScreen(
                    state = state,
                    userAction = userAction
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 1,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                ProtocolsTvScreen(
                    state = state,
                    userAction = userAction
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 2,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                SplitTunnelingTvScreen(
                    state = state,
                    userAction = userAction
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 3,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                ShadowSharingTvScreen(
                    state = state,
                    userAction = userAction
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 4,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                AdBlockTvScreen(
                    state = state,
                    userAction = userAction
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 5,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                SharingTvScreen(
                    state = state,
                    userAction = userAction
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = state.selectedTabIndex == 6,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0), initialAlpha = 0.0f),
                exit = ExitTransition.None
            ) {
                // Pane for index 6, the last one; it must stay in step with the label and intent
                // of tab 6 above.
                OtherSettingsTvScreen(
                    state = state,
                    userAction = userAction
                )
            }
        }
    }
    // Shown while state.showNoUpdatesDialog is true. Back, an outside tap and the OK button all
    // send DismissNoUpdatesDialog, and none of them hides the dialog directly.
    if (state.showNoUpdatesDialog) {

        // Material AlertDialog using separate title, text and buttons slots, with a 16dp rounded
        // shape and the theme's primaryPressed background.
        AlertDialog(
            title = {

                Text(
                    text = context.getString(R.string.settings_updates),
                    color = AppTheme.colors.newText.secondary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 36.sp
                )

            },
            text = {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = context.getString(R.string.settings_no_updates_available),
                    color = AppTheme.colors.newText.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 36.sp
                )
            },
            onDismissRequest = {
                userAction(SettingsTvIntent.DismissNoUpdatesDialog)
            },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Zero content padding leaves the label's 36dp horizontal padding as the only
                    // inner spacing, so the label sets the button's width. The end padding keeps
                    // the button 24dp from the row edge, and a null elevation draws no shadow.
                    Button(
                        modifier = Modifier.padding(end = 24.dp),
                        shape = RoundedCornerShape(50),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.text.secondary,
                            contentColor = AppTheme.colors.newText.secondary
                        ),
                        contentPadding = PaddingValues(0.dp),
                        onClick = {
                            userAction(SettingsTvIntent.DismissNoUpdatesDialog)
                        }) {
                        // The OK string is upper-cased with Kotlin's uppercase(), which uses the
                        // root locale rather than the device locale.
                        Text(
                            modifier = Modifier.padding(horizontal = 36.dp),
                            text = context.getString(R.string.ok).uppercase(),
                            color = AppTheme.colors.newText.secondary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            },
            shape = RoundedCornerShape(16.dp),
            backgroundColor = AppTheme.colors.button.primaryPressed
        )
    }
}
