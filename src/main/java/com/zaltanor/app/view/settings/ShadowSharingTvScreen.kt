/*
 * Lays out the local-access tab as a 400 dp panel centred in the full width: a top gap, a rounded
 * outlined card holding the check row, then the description under the card. The screen holds no
 * state; it reads state.localAccessEnabled and reports presses only through userAction.
 */
package com.zaltanor.app.view.settings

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme

/**
 * The TV local-access tab (tab 3 of the settings hub): one check row for LAN access next to the
 * tunnel and its description. The check follows state.localAccessEnabled.
 */
@Composable
fun ShadowSharingTvScreen(
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {
    // One shape is used for clip, background and border, so the fill and the 1 dp outline share
    // the same 8 dp corners.
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed 400 dp width; the outer column centres it horizontally, so wide screens get side
        // margins.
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
                // Every press sends the same LocalAccessClicked intent with no value, so the view
                // model decides the new setting and the check changes only once the state does.
                CheckboxTvItem(
                    text = stringResource(R.string.settings_redlink_local_access_title),
                    checked = state.localAccessEnabled,
                    onCheckedChange = { userAction(SettingsTvIntent.LocalAccessClicked) },
                )
            }
            Spacer(Modifier.height(8.dp))
            // Padded 16 dp on both sides to inset the description inside the 400 dp panel.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.settings_redlink_local_access_desc),
                fontSize = 14.sp,
                color = AppTheme.colors.newText.primary,
            )
        }
    }
}
