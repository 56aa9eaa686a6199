/*
 * Draws the TV split-tunneling settings screen from a SettingsTvViewState and sends every user
 * choice back as a SettingsTvIntent through userAction. The function keeps only one piece of state
 * of its own: the index highlighted in the mode picker. Selecting the mode row sends
 * ShowModeDialog, and the picker dialog appears only while state.showModeDialog is true. Choosing
 * an item sends NewModeSelected with that item's position, so the receiver must read 0, 1 and 2 as
 * ALL, INCLUDE and EXCLUDE, the order used here. While state.loading is true a spinner takes the
 * list's place; otherwise INCLUDE and EXCLUDE show the package list, and ALL shows nothing below
 * the mode row.
 */
package com.zaltanor.app.view.packages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.SimpleDialogTvItem
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.SettingsTvBody
import com.zaltanor.app.view.settings.SettingsTvIntent
import com.zaltanor.app.view.settings.SettingsTvHeader
import com.zaltanor.app.view.settings.SettingsTvViewModel.SplitTunnelingMode
import com.zaltanor.app.view.settings.SettingsTvViewState

/**
 * Stateless apart from the picker index: everything shown comes from state, and nothing is changed
 * except by calling userAction, so the caller must feed the updated state back for the screen to
 * change.
 */
@Composable
fun SplitTunnelingTvScreen(state: SettingsTvViewState, userAction: (SettingsTvIntent) -> Unit) {
    Column(
        Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        val rounded = RoundedCornerShape(size = 8.dp)
        // Index of the mode chosen in the picker dialog, in the order of its items
        var indexSelected by remember {
            // remember has no key, so this starting value comes from state.mode only on first
            // composition. After that it changes only through the dialog's onClick, and a mode
            // change from elsewhere does not move the check mark until the screen leaves
            // composition.
            mutableStateOf(
                when (state.mode) {
                    SplitTunnelingMode.ALL -> 0
                    SplitTunnelingMode.INCLUDE -> 1
                    SplitTunnelingMode.EXCLUDE -> 2
                },
            )
        }

        Column(
            modifier = Modifier.width(400.dp).background(AppTheme.colors.background.general),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // The value line repeats the current mode with the same strings the picker uses. A
            // description appears only for INCLUDE and EXCLUDE (null for ALL), and a click on the
            // row only asks for the picker dialog.
            SettingsTvBody(
                title = stringResource(id = R.string.packages_mode_title),
                value = stringResource(
                    id = when (state.mode) {
                        SplitTunnelingMode.ALL -> R.string.packages_picker_item_default
                        SplitTunnelingMode.INCLUDE -> R.string.packages_picker_item_custom
                        SplitTunnelingMode.EXCLUDE -> R.string.packages_picker_item_except
                    },
                ),
                description =
                when (state.mode) {
                    SplitTunnelingMode.INCLUDE -> stringResource(id = R.string.settings_packages_description)
                    SplitTunnelingMode.EXCLUDE -> stringResource(id = R.string.settings_tv_split_tunneling_exclude_description)
                    else -> null
                },
            ) {
                userAction(SettingsTvIntent.ShowModeDialog)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The loading flag takes priority over the mode, so even in ALL mode the spinner is
            // shown while loading.
            if (!state.loading) {
                when (state.mode) {
                    SplitTunnelingMode.INCLUDE, SplitTunnelingMode.EXCLUDE -> {
                        // The header title is chosen by mode: INCLUDE shows the allowed-list title
                        // and EXCLUDE shows the disallowed-list title.
                        SettingsTvHeader(
                            title = stringResource(
                                id = if (state.mode == SplitTunnelingMode.INCLUDE) {
                                    R.string.packages_allowed_list_title
                                } else {
                                    R.string.packages_disallowed_list_title
                                },
                            ),
                        )
                        // weight(10f) gives this column the leftover height of the parent column
                        // instead of its content height, so the LazyColumn inside has a fixed area
                        // to scroll in.
                        Column(
                            modifier = Modifier.weight(10f)
                                .fillMaxWidth()
                                .background(color = AppTheme.colors.background.general, shape = rounded),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            LazyColumn {
                                // Each row is keyed by packageName, so rows keep their identity
                                // when the list reorders and animateItem can animate the moves.
                                // Two entries with the same packageName would break this, because
                                // LazyColumn keys must be unique.
                                itemsIndexed(state.packages, key = { _, item -> item.packageName }) { index, item ->
                                    Column(
                                        modifier = Modifier.animateItem(),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // An entry whose packageName is "show_system_apps" is
                                        // drawn bold and all others normal. Its toggle goes
                                        // through the same TickChangesDetected intent, carrying
                                        // the new value and that packageName.
                                        PackageTvItem(
                                            item,
                                            if (item.packageName == "show_system_apps") FontWeight.Bold else FontWeight.Normal,
                                            onChecked = { userAction(SettingsTvIntent.TickChangesDetected(it, item.packageName)) },
                                        )
                                        // The range covers every index except the last, so the 5dp
                                        // gap appears only between rows. For example, 3 packages
                                        // give 0..1, so there are spacers after rows 0 and 1. With
                                        // 1 package the range 0..-1 is empty, so no spacer is
                                        // added.
                                        if (index in 0..state.packages.size - 2) {
                                            Spacer(modifier = Modifier.height(5.dp))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            } else {
                // The spinner uses the same weight as the list so it fills the same area, and
                // wrapContentHeight keeps the indicator itself at its natural size inside it.
                CircularProgressIndicator(
                    modifier = Modifier.weight(10f).wrapContentHeight(),
                    color = AppTheme.colors.background.accent,
                )
            }

            if (state.showModeDialog) {
                // Back or an outside tap only sends DismissModeDialog. The dialog closes only once
                // the caller sets showModeDialog to false.
                Dialog(onDismissRequest = {
                    userAction(SettingsTvIntent.DismissModeDialog)
                }) {
                    Column(
                        modifier = Modifier
                            .initialFocus()
                            .background(
                                AppTheme.colors.background.dialog,
                                RoundedCornerShape(16.dp),
                            ).padding(vertical = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(id = R.string.packages_picker_title),
                            modifier = Modifier.padding(horizontal = 24.dp),
                            color = AppTheme.colors.newText.secondary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        LazyColumn {
                            // The labels must stay in the same order as the when block that sets
                            // indexSelected, because a label's position is both its check-mark
                            // test and the value sent. A click sets indexSelected first so the
                            // check mark moves at once, then sends the index. It does not close
                            // the dialog itself.
                            itemsIndexed(
                                listOf(
                                    context.getString(R.string.packages_picker_item_default),
                                    context.getString(R.string.packages_picker_item_custom),
                                    context.getString(R.string.packages_picker_item_except),
                                ),
                            ) { index, item ->
                                SimpleDialogTvItem(
                                    item,
                                    checked = index == indexSelected,
                                    onClick = {
                                        indexSelected = index
                                        userAction(SettingsTvIntent.NewModeSelected(indexSelected))
                                    },
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                        Column(
                            modifier = Modifier.width(350.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End,
                        ) {
                            // Cancel only sends DismissModeDialog. A mode picked earlier was
                            // already sent by its click, so cancelling does not undo it.
                            Button(
                                onClick = {
                                    userAction(SettingsTvIntent.DismissModeDialog)
                                },
                                elevation = null,
                                shape = RoundedCornerShape(percent = 50),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = AppTheme.colors.text.secondary,
                                    contentColor = AppTheme.colors.newText.secondary,
                                ),
                                contentPadding = PaddingValues(0.dp),
                                content = {
                                    Text(
                                        text = stringResource(id = R.string.dialog_button_cancel),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 20.sp,
                                        modifier = Modifier.padding(
                                            vertical = 10.dp,
                                            horizontal = 30.dp,
                                        ),
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
