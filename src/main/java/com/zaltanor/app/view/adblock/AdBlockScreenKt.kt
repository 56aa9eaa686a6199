/*
 * Draws the ad-block settings page as a top-aligned column: a short description, three switches
 * for ads, trackers and malware separated by delimiters, and a closing description. Each switch
 * reads its checked value from the view state and reports clicks only as an intent, so what it
 * shows stays tied to the state passed in.
 */
package com.zaltanor.app.view.adblock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.SettingsDelimiter
import com.zaltanor.app.view.settings.SettingsSwitchItem

/**
 * Holds no state of its own: all data comes in through state and all user input leaves through
 * userAction, so the same layout serves both the screen and the preview.
 */
@Composable
fun AdBlockLayout(
    state: AdBlockViewState,
    userAction: (AdBlockIntent) -> Unit
) {
    Column(
        modifier = Modifier
            .initialFocus()
            .fillMaxSize()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.block_top_description),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.text.secondary,
            fontSize = 12.sp
        )

        Spacer(modifier = Modifier.height(12.dp))
        // The onChange lambda drops the new checked value and sends only AdsClicked, so flipping
        // adsEnabled is left to whatever handles the intent; the trackers and malware switches
        // below work the same way.
        SettingsSwitchItem(
            title = stringResource(R.string.block_ads_title),
            checked = state.adsEnabled,
            onChange = { userAction(AdBlockIntent.AdsClicked) }
        )

        SettingsDelimiter()
        SettingsSwitchItem(
            title = stringResource(R.string.block_trackers_title),
            checked = state.trackersEnabled,
            onChange = { userAction(AdBlockIntent.TrackersClicked) }
        )

        SettingsDelimiter()
        SettingsSwitchItem(
            title = stringResource(R.string.block_malware_title),
            checked = state.malwareEnabled,
            onChange = { userAction(AdBlockIntent.MalwareClicked) }
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.block_bottom_description),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.text.secondary,
            fontSize = 12.sp
        )
    }
}

/**
 * Renders with a default AdBlockViewState and a no-op handler, so taps on the switches do nothing
 * here.
 */
@Preview
@Composable
fun AdBlockPreview() {
    MaterialTheme {
        AdBlockLayout(
            state = AdBlockViewState(),
            userAction = {}
        )
    }
}
