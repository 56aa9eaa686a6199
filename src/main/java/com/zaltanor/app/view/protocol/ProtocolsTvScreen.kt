/*
 * Renders a TV settings page where the user picks a VPN protocol and, when the state allows it, a
 * port. It only reads SettingsTvViewState and never changes it. Each click sends a
 * SettingsTvIntent, either ProtocolPicked or PortPicked, through userAction, so a highlight moves
 * only after the caller supplies a new state and the screen recomposes. All content sits in a
 * 400dp scrolling column, centred in a full-width column.
 */
package com.zaltanor.app.view.protocol

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.view.settings.SettingsTvIntent
import com.zaltanor.app.view.settings.SettingsTvRadioItem
import com.zaltanor.app.view.settings.SettingsTvViewState

@Composable
fun ProtocolsTvScreen(
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {
    // The scroll offset is remembered across recompositions, so the list keeps its position when a
    // pick produces a new state.
    val scroll = rememberScrollState()

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 400dp width keeps rows narrow on a wide screen, and verticalScroll lets the
        // protocols plus the port section grow taller than the screen.
        Column(
            modifier = Modifier
                .width(400.dp)
                .background(AppTheme.colors.background.general)
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(24.dp))

            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.settings_protocols_tip),
                fontSize = 16.sp,
                color = AppTheme.colors.newText.primary
            )

            Spacer(Modifier.height(24.dp))
            // One shape is used for both border and clip, so each row's content is cut to the same
            // rounded corners the outline draws.
            val shape = RoundedCornerShape(8.dp)
            // The loop runs over indices rather than items because the index decides whether a
            // spacer follows the row.
            for (i in state.protocols.indices) {
                Row(
                    modifier = Modifier
                        .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
                        .clip(shape),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {

                    // Protocols not listed in this when get an empty tip.
                    val tip = when (state.protocols[i]) {
                        VpnProtocolNew.AUTO -> stringResource(R.string.settings_auto_tip)
                        VpnProtocolNew.TROJAN -> stringResource(R.string.settings_trojan_tip)
                        VpnProtocolNew.XRAY -> stringResource(R.string.settings_xray_tip)
                        VpnProtocolNew.WIREGUARD -> stringResource(R.string.settings_wg_tip)
                        VpnProtocolNew.AWG -> stringResource(R.string.settings_awg_tip)
                        else -> ""
                    }

                    // A row shows as selected when its protocol equals state.selected, so
                    // duplicate entries of that protocol would all be highlighted. The click
                    // lambda reads state.protocols[i] from the state captured in this composition.
                    SettingsTvRadioItem(
                        text = state.protocols[i].displayName,
                        tip = tip,
                        selected = state.protocols[i] == state.selected,
                        onClick = { userAction.invoke(SettingsTvIntent.ProtocolPicked(state.protocols[i])) }
                    )
                }
                // Spacers go only between rows: with three protocols, indices 0 and 1 add 5dp each
                // and index 2 adds none, giving two gaps.
                if (i < state.protocols.size - 1) {
                    Spacer(Modifier.height(5.dp))
                }
            }

            Spacer(Modifier.height(24.dp))

            // When portsVisibility is false, the column ends after the 24dp spacer below the
            // protocols.
            if (state.portsVisibility) {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(R.string.settings_ports_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    color = AppTheme.colors.newText.secondary
                )

                for (i in state.ports.indices) {
                    Row(
                        modifier = Modifier
                            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
                            .clip(shape),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {

                        // The first port is labelled "Auto" only while XRAY is selected. For
                        // example, ports 443 and 8443 show as "Auto" and "8443" under XRAY, and as
                        // "443" and "8443" otherwise.
                        val text = if (i == 0 && state.selected == VpnProtocolNew.XRAY) {
                            "Auto"
                        } else {
                            "${state.ports[i].port}"
                        }

                        // Port highlighting comes from each Port's own selected flag, not from a
                        // comparison with state.selected as for protocols.
                        SettingsTvRadioItem(
                            text = text,
                            selected = state.ports[i].selected,
                            onClick = { userAction.invoke(SettingsTvIntent.PortPicked(state.ports[i])) },
                        )
                    }
                    // Same gap rule as the protocol list: 5dp only between port rows.
                    if (i < state.ports.size - 1) {
                        Spacer(Modifier.height(5.dp))
                    }
                }

                Spacer(Modifier.height(8.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(R.string.settings_ports_tip),
                    fontSize = 12.sp,
                    color = AppTheme.colors.text.secondary
                )
                Spacer(Modifier.height(16.dp))
            }

        }
    }
}
