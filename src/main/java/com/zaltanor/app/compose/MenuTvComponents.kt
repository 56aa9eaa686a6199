/*
 * Builds a TV side menu with Jetpack Compose: an optional account header, a focus group of five
 * fixed menu routes, and an update banner that appears whenever the manual update stage is not
 * NONE. The header and item box split the column's free height by weights 1.5 and 7, while the
 * banner keeps a fixed height at the bottom. Clicks go back out as menuClicked(route) or
 * menuUpdateClicked, so the caller owns the current route and the update state. The focus callback
 * is handed to every item and also called by the banner. A remembered FocusRequester ties focus
 * entering the group while moving Left to the HOME item, and compact mode hides all text and
 * changes paddings.
 */
package com.zaltanor.app.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.zaltanor.app.R
import com.zaltanor.app.model.ManualUpdateInfo
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.view.MainViewModel

/**
 * When header is null its weighted row is not composed, so the item box is the only weighted child
 * and takes all the height the banner leaves.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MenuTvLayout(
    menuClicked: (MenuRoute) -> Unit,
    menuUpdateClicked: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    currentRoute: MenuRoute,
    manualUpdateInfo: ManualUpdateInfo,
    header: MainViewModel.Header?,
    compact: Boolean
) {
    // The items are drawn top to bottom in this order, and currentRoute is compared against each
    // entry to mark one as selected.
    val menuRoutes = listOf(
        MenuRoute.HOME,
        MenuRoute.SUBSCRIPTION,
        MenuRoute.SETTINGS,
        MenuRoute.ABOUT,
        MenuRoute.EXIT
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.home)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header uses the non-null value as it, so email and id are read from the same
        // snapshot of the header.
        header?.let {
            Row(
                modifier = Modifier
                    .weight(1.5f)
                    .fillMaxWidth()
                    .run {
                        // In compact mode the logo is centred with vertical padding; otherwise it
                        // starts at the left edge with only end padding.
                        if (compact) {
                            padding(vertical = 24.dp)
                        } else {
                            padding(end = 16.dp)
                        }
                    },
                horizontalArrangement = if (compact) Arrangement.Center else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.rsv_logo_fresh_shadowed),
                    modifier = Modifier
                        .height(50.dp)
                        .padding(horizontal = 16.dp),
                    contentDescription = null,
                )

                // The email and ID texts appear only when not compact, so a compact header shows
                // just the logo.
                if (!compact) {
                    Column {
                        Text(
                            text = it.email,
                            color = AppTheme.colors.text.tabEnabled,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "ID: " + it.id,
                            color = AppTheme.colors.text.tabDisabled,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        // remember keeps one requester across recompositions, so the enter rule below and the HOME
        // item's modifier refer to the same object.
        val focusRequester = remember { FocusRequester() }
        // The same height is passed to every menu item and used for the update banner, so the rows
        // line up.
        val itemSize = 56.dp

        // zIndex(1f) draws this box above its siblings wherever they overlap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(1f)
                .weight(7f)
                .background(AppTheme.colors.background.home),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .focusProperties {
                        // When focus enters the group while moving Left, it is sent to the HOME
                        // item through focusRequester. Any other direction returns
                        // FocusRequester.Default, which keeps the normal focus search.
                        enter = {
                            when (it) {
                                FocusDirection.Left -> focusRequester
                                else -> FocusRequester.Default
                            }
                        }
                    }
                    .focusGroup()
            ) {
                menuRoutes.forEach { route ->
                    var itemModifier: Modifier = Modifier
                    // Only HOME gets the requester, so focus entering from the left lands there
                    // regardless of which route is selected.
                    if (route == MenuRoute.HOME) {
                        itemModifier = itemModifier.focusRequester(focusRequester)
                    }
                    // A route whose icon is null falls back to the generic menu icon.
                    val iconRes = route.icon ?: R.drawable.ic_menu_main
                    val label = route.name()
                    MenuTvItem(
                        modifier = itemModifier,
                        size = itemSize,
                        iconRes = iconRes,
                        label = label,
                        selected = currentRoute == route,
                        compact = compact,
                        onFocusChanged = onFocusChanged,
                        onClick = { menuClicked(route) }
                    )
                }
            }
        }

        // The banner is shown for every stage except NONE. For stages other than AVAILABLE,
        // DOWNLOADING and DOWNLOADED, it shows only the icon with an empty label.
        if (manualUpdateInfo.stage != UpdateStage.NONE) {
            // This state is local to the banner and is remembered only while the banner stays in
            // the composition; it switches which gradient is drawn.
            val focusedState = remember { mutableStateOf(false) }
            // The row is made pressable, and only its fourth lambda calls menuUpdateClicked, so
            // that is the only path from the banner to an update action.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(itemSize)
                    .background(
                        if (focusedState.value) {
                            // When focused, both gradient colours are drawn at alpha 0.5. For
                            // example, a fully opaque start colour becomes half transparent, so
                            // the menu background shows through.
                            Brush.horizontalGradient(
                                listOf(
                                    AppTheme.colors.menu.updateGradientStart.copy(alpha = 0.5f),
                                    AppTheme.colors.menu.updateGradientEnd.copy(alpha = 0.5f)
                                )
                            )
                        } else {
                            Brush.horizontalGradient(
                                listOf(
                                    AppTheme.colors.menu.updateGradientStart,
                                    AppTheme.colors.menu.updateGradientEnd
                                )
                            )
                        }
                    )
                    .onFocusChanged {
                        // The flag is stored first so the gradient updates, and then the same
                        // value is passed to the caller's focus callback.
                        focusedState.value = it.isFocused
                        onFocusChanged(it.isFocused)
                    }
                    .pressable(true, {}, {}, { menuUpdateClicked() }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_refresh),
                    contentDescription = null,
                    tint = AppTheme.colors.menu.updateText,
                    modifier = Modifier
                        .height(50.dp)
                        .run {
                            // Compact mode has no label, so the icon gets a larger start inset and
                            // no end padding.
                            if (compact) {
                                padding(start = 36.dp)
                            } else {
                                padding(start = 24.dp, end = 16.dp)
                            }
                        }
                )
                if (!compact) {
                    Text(
                        text = when (manualUpdateInfo.stage) {
                            UpdateStage.AVAILABLE -> {
                                stringResource(R.string.update_manual_available_menu)
                            }

                            UpdateStage.DOWNLOADING -> {
                                // The percent is joined to the localized text with a space and a
                                // percent sign, so a value of 42 is shown as the downloading text
                                // followed by "42%".
                                stringResource(R.string.update_downloading) + " " + manualUpdateInfo.percent + "%"
                            }

                            UpdateStage.DOWNLOADED -> {
                                stringResource(R.string.update_manual_install_menu)
                            }

                            else -> {
                                ""
                            }
                        },
                        color = AppTheme.colors.menu.updateText
                    )
                }
            }
        }
    }
}
