/*
 * Lays out the sharing tab with the same 400 dp centred panel as the local-access tab: a top gap,
 * an outlined card holding the sharing check row, and the main text of the last refresh 12 dp
 * below it. The composable keeps no state of its own; it draws sharingModeEnabled and mainText
 * from state and passes presses up as intents.
 */
package com.zaltanor.app.view.sharing

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.view.settings.CheckboxTvItem
import com.zaltanor.app.view.settings.SettingsTvIntent
import com.zaltanor.app.view.settings.SettingsTvViewState

/**
 * The TV shadow sharing tab: the sharing check row and the text of the last refresh under it.
 * The press only sends ModeChangeClicked; the view model refuses it while shadow is not the
 * chosen protocol.
 */
@Composable
fun SharingTvScreen(
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {
    // Shared by clip, background and border so the corners of the fill and the outline match.
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed-width panel, centred by the outer column.
        Column(
            modifier = Modifier
                .width(400.dp)
                .background(AppTheme.colors.background.general),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(24.dp))
            Column(
                modifier = Modifier
                    .clip(shape)
                    .background(AppTheme.colors.background.surface, shape)
                    .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape),
            ) {
                // sharingModeEnabled is null before the first refresh; comparing it with true
                // shows that case as unchecked. Each press sends ModeChangeClicked without a
                // value.
                CheckboxTvItem(
                    text = stringResource(R.string.settings_shadow_sharing),
                    checked = state.sharingModeEnabled == true,
                    onCheckedChange = { userAction(SettingsTvIntent.ModeChangeClicked) },
                )
            }
            Spacer(Modifier.height(12.dp))
            // A null mainText becomes an empty AnnotatedString, so the text slot is composed from
            // the first frame and fills in when a refresh arrives.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = state.mainText ?: AnnotatedString(""),
                fontSize = 16.sp,
                color = AppTheme.colors.newText.primary,
            )
        }
    }
}
