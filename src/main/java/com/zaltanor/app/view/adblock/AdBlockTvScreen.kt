/*
 * Lays out the TV ad-block settings only from the SettingsTvViewState it is given and keeps no
 * state of its own, so every check mark follows the latest state. Each press goes straight out
 * through userAction as the matching SettingsTvIntent, and the next state passed in shows the
 * result.
 */
package com.zaltanor.app.view.adblock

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
import com.zaltanor.app.view.settings.CheckboxTvItem
import com.zaltanor.app.view.settings.SettingsTvIntent
import com.zaltanor.app.view.settings.SettingsTvViewState

/**
 * The TV block tab: one check row each for ads, trackers and malware between the two descriptions
 * of the phone screen. A null flag (not loaded yet) shows unchecked; a press only sends the
 * intent, so the check moves when the new state comes back.
 */
@Composable
fun AdBlockTvScreen(
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {
    // One shape is shared by the clip, background and border of every row, so all three follow the
    // same 8dp corners; the clip also keeps the row's children inside those corners.
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The panel is fixed at 400dp so it does not stretch across a wide TV screen, and the
        // outer column centres it horizontally.
        Column(
            modifier = Modifier
                .width(400.dp)
                .background(AppTheme.colors.background.general),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(24.dp))
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.block_top_description),
                fontSize = 16.sp,
                color = AppTheme.colors.newText.primary,
            )
            Spacer(Modifier.height(24.dp))
            // Each Triple holds a title, a flag and an intent, and the list order is the order on
            // screen; adding a row takes only one more Triple here.
            val rows = listOf(
                Triple(R.string.block_ads_title, state.adsEnabled, SettingsTvIntent.AdsClicked),
                Triple(R.string.block_trackers_title, state.trackersEnabled, SettingsTvIntent.TrackersClicked),
                Triple(R.string.block_malware_title, state.malwareEnabled, SettingsTvIntent.MalwareClicked),
            )
            rows.forEachIndexed { index, (title, enabled, intent) ->
                Column(
                    modifier = Modifier
                        .clip(shape)
                        .background(AppTheme.colors.background.surface, shape)
                        .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape),
                ) {
                    // Comparing with true sends both null and false to unchecked, so rows render
                    // before the flags load.
                    CheckboxTvItem(
                        text = stringResource(title),
                        checked = enabled == true,
                        onCheckedChange = { userAction(intent) },
                    )
                }
                // Only rows before the last get a gap: with three rows, indexes 0 and 1 get 5dp
                // and index 2 gets none, so the last row is followed only by the 8dp spacer below.
                if (index < rows.size - 1) {
                    Spacer(Modifier.height(5.dp))
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.block_bottom_description),
                fontSize = 12.sp,
                color = AppTheme.colors.text.secondary,
            )
        }
    }
}
