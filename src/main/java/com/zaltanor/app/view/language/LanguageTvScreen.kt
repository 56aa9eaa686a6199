/*
 * Renders the TV settings panel for language and, in APK builds, app updates. Everything it shows
 * comes from the SettingsTvViewState passed in, and every user choice is reported upward as a
 * SettingsTvIntent through userAction. A left column holds a language selector row and, only when
 * isApkFlavor() is true, a check-updates row and a beta-updates checkbox. A right column listing
 * English and Russian is composed only while the local flag isShowSelectLanguage is true, and
 * remote key events on the left-hand rows open and close it. Locale and beta changes are never
 * applied here; they take effect only when the caller passes in a new state.
 */
package com.zaltanor.app.view.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.util.isApkFlavor
import com.zaltanor.app.view.settings.SettingsTvIntent
import com.zaltanor.app.view.settings.CheckboxTvItem
import com.zaltanor.app.view.settings.SettingsTvRadioItem
import com.zaltanor.app.view.settings.SettingsTvViewState

@Composable
fun LanguageTvScreen(
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {
    // Local UI state that is not part of the view state: it is true while the language list on the
    // right is shown, and it also switches the selector's background. It survives recomposition
    // but starts again at false whenever this composable re-enters the composition.
    var isShowSelectLanguage by remember { mutableStateOf(false) }
    var isSelectorFocused by remember { mutableStateOf(false) }
    var isCheckUpdatesFocused by remember { mutableStateOf(false) }
    var isBetaFocused by remember { mutableStateOf(false) }
    var isRuFocused by remember { mutableStateOf(false) }
    // isEnFocused and isRuFocused are set from the option wrappers' onFocusChanged and read to
    // choose each option's background colour.
    var isEnFocused by remember { mutableStateOf(false) }

    // One 8dp rounded shape is shared by the clip, background and border of every row, so the
    // fill, the click ripple and the outline all follow the same corners.
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // The 812dp row fits the 400dp settings column and, when shown, the 400dp language column
        // side by side (800dp in total), centred horizontally.
        Row(
            modifier = Modifier
                .width(812.dp)
                .background(AppTheme.colors.background.general),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // focusGroup keeps the left-hand rows together as one unit for D-pad focus traversal,
            // separate from the language column's own group.
            Column(
                modifier = Modifier
                    .width(400.dp)
                    .focusGroup(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Language selector
                Column(
                    modifier = Modifier
                        .onFocusChanged { isSelectorFocused = it.hasFocus }
                        .clip(shape)
                        .clickable { }
                        .background(
                            color = when {
                                // While the list is open, the selector fills with the outline
                                // colour, marking it as the row whose options are shown on the
                                // right.
                                isShowSelectLanguage -> AppTheme.colors.border.outlined
                                else -> AppTheme.colors.background.surface
                            },
                            shape = shape,
                        )
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
                        .onPreviewKeyEvent {
                            // Runs on every key event that reaches the selector before its
                            // children see it. Only a key-up of Center or Right opens the list and
                            // consumes the event; every other event, including the matching
                            // key-down, closes the list and is left unconsumed. Example: pressing
                            // Right fires a key-down (list closed, not consumed) and then a key-up
                            // (list opened, consumed). Pressing Down fires a key-down that closes
                            // the list and passes on, so focus can move.
                            if (
                                it.type == KeyEventType.KeyUp &&
                                (it.key == Key.DirectionCenter ||
                                        it.key == Key.DirectionRight)
                            ) {
                                isShowSelectLanguage = true
                                true
                            } else {
                                isShowSelectLanguage = false
                                false
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 60dp height minus 32dp of vertical padding leaves 28dp, matching the
                    // title's 28sp line height. The arrow uses requiredSize, so it stays 40dp even
                    // though that is more than the padded space.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(start = 16.dp, top = 16.dp, end = 10.dp, bottom = 16.dp)
                    ) {
                        // The title is pinned to the start and the arrow to the end; linking both
                        // top and bottom to the parent centres each of them vertically.
                        val (title, arrow) = createRefs()
                        Column(
                            modifier = Modifier
                                .constrainAs(title) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                },
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = stringResource(R.string.settings_language),
                                color = AppTheme.colors.newText.secondary,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 28.sp,
                            )
                        }
                        Image(
                            modifier = Modifier
                                .constrainAs(arrow) {
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                }
                                .requiredSize(40.dp),
                            painter = painterResource(R.drawable.ic_settings_arrow),
                            contentDescription = "",
                            contentScale = ContentScale.FillWidth,
                            colorFilter = ColorFilter.tint(AppTheme.colors.newText.secondary)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))

                // Check updates (APK only)
                if (isApkFlavor()) {
                    Column(
                        modifier = Modifier
                            .onFocusChanged { isCheckUpdatesFocused = it.hasFocus }
                            .clip(shape)
                            .clickable { }
                            .background(
                                color = AppTheme.colors.background.surface,
                                shape = shape,
                            )
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
                            .onPreviewKeyEvent {
                                // A key-up of Center or Right asks for an update check and is
                                // consumed. Any other key-up reaches the second branch, which
                                // closes the language list and is also consumed. Key-down events
                                // fall through unconsumed.
                                when {
                                    it.type == KeyEventType.KeyUp &&
                                            (it.key == Key.DirectionCenter ||
                                                    it.key == Key.DirectionRight) -> {
                                        userAction(SettingsTvIntent.CheckUpdatesClicked)
                                        true
                                    }

                                    it.type == KeyEventType.KeyUp &&
                                            it.key != Key.DirectionRight -> {
                                        isShowSelectLanguage = false
                                        true
                                    }

                                    else -> false
                                }
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .onFocusChanged {
                                    // Gaining focus anywhere in this row also closes the language
                                    // list, so the options are hidden whenever focus lands here,
                                    // whatever key brought it.
                                    if (it.hasFocus) isShowSelectLanguage = false
                                }
                                .padding(start = 16.dp, top = 16.dp, end = 10.dp, bottom = 16.dp)
                        ) {
                            val (title, arrow) = createRefs()
                            Column(
                                modifier = Modifier
                                    .constrainAs(title) {
                                        start.linkTo(parent.start)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    },
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = stringResource(R.string.settings_check_updates),
                                    color = AppTheme.colors.newText.secondary,
                                    fontSize = 21.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 28.sp,
                                )
                            }
                            Image(
                                modifier = Modifier
                                    .constrainAs(arrow) {
                                        end.linkTo(parent.end)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    }
                                    .requiredSize(40.dp),
                                painter = painterResource(R.drawable.ic_settings_arrow),
                                contentDescription = "",
                                contentScale = ContentScale.FillWidth,
                                colorFilter = ColorFilter.tint(AppTheme.colors.newText.secondary)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))

                    // Beta updates toggle
                    Row(
                        modifier = Modifier
                            .clip(shape)
                            .onFocusChanged { isBetaFocused = it.hasFocus }
                            .background(
                                color = AppTheme.colors.background.surface,
                                shape = shape,
                            )
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // checked falls back to false when betaUpdatesEnabled is null. The click
                        // only reports BetaUpdatesClicked, so the box changes only when a new
                        // state with the flipped flag arrives.
                        CheckboxTvItem(
                            stringResource(R.string.settings_install_beta_updates),
                            checked = state.betaUpdatesEnabled ?: false,
                            height = 60.dp,
                            color = AppTheme.colors.newText.secondary,
                        ) {
                            userAction(SettingsTvIntent.BetaUpdatesClicked)
                        }
                    }
                }
            }

            // The language column exists only while the flag is true; closing the list removes the
            // column and both option rows from the composition.
            if (isShowSelectLanguage) {
                isSelectorFocused = true
                // focusGroup treats the two options as one unit for D-pad traversal, and
                // initialFocus is applied to that column as a whole.
                Column(
                    modifier = Modifier
                        .width(400.dp)
                        .padding(start = 16.dp)
                        .focusGroup()
                        .initialFocus(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier
                            .onFocusChanged { isEnFocused = it.hasFocus }
                            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
                            .clip(shape)
                    ) {
                        // An option shows as selected only when currentLanguage equals its code
                        // exactly. Any other value, such as a different locale code, leaves both
                        // English and Russian unselected.
                        SettingsTvRadioItem(
                            "English",
                            selected = state.currentLanguage == "en",
                            height = 60.dp,
                            background = when {
                                // The focused option switches to the pressed button colour while
                                // the other stays on the general background, so the highlight
                                // follows focus as it moves between the two.
                                isEnFocused -> AppTheme.colors.button.primaryPressed
                                else -> AppTheme.colors.background.general
                            },
                        ) {
                            // Only the locale code is sent; the selection mark moves once the
                            // caller supplies a state whose currentLanguage is "en".
                            userAction(SettingsTvIntent.ApplyLocale("en"))
                        }
                    }
                    // Keeps the two outlined option rows 12dp apart so their borders do not touch.
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier
                            .onFocusChanged { isRuFocused = it.hasFocus }
                            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
                            .clip(shape)
                    ) {
                        // Same structure as the English option, using the code "ru" for both the
                        // selection check and the intent.
                        SettingsTvRadioItem(
                            "Русский",
                            selected = state.currentLanguage == "ru",
                            height = 60.dp,
                            background = when {
                                isRuFocused -> AppTheme.colors.button.primaryPressed
                                else -> AppTheme.colors.background.general
                            },
                        ) {
                            // Reports ApplyLocale("ru"); as with English, nothing here changes the
                            // app language directly.
                            userAction(SettingsTvIntent.ApplyLocale("ru"))
                        }
                    }
                }
            }
        }
    }
}
