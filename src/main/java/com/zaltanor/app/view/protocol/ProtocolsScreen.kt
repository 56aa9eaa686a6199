/*
 * Renders a settings screen that lists VPN protocols as radio items and, when enabled, a second
 * list of ports, all drawn from a ProtocolsViewState. The screen keeps no selection of its own.
 * Taps are turned into ProtocolPicked or PortPicked intents pushed to the view model, so
 * highlighting changes only when the view model emits a new state. The view model is obtained
 * through Hilt for the given ViewModelStoreOwner, and UpdateState draws everything inside
 * BaseScreen with the preferable-protocol title.
 */
package com.zaltanor.app.view.protocol

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.SettingsDelimiter
import com.zaltanor.app.view.settings.SettingsHeader
import com.zaltanor.app.view.settings.SettingsRadioItem

@Stable
data class ProtocolsScreen(private val command: NavigationCommand) : BaseScreen<ProtocolsIntent, ProtocolsViewState, ProtocolsViewModel>(command) {

    @Composable
    override fun UpdateState(state: ProtocolsViewState, viewModel: ProtocolsViewModel) {
        BaseScreen(state, viewModel, R.string.settings_preferable_title) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background.general)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Spacer(Modifier.height(24.dp))
                SettingsHeader(title = stringResource(id = R.string.settings_preferable_title))
                Column(
                    modifier = Modifier.initialFocus(state.protocols),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Iterates by index rather than by element so the click lambda and the
                    // delimiter check can both use the item's position.
                    state.protocols.indices.forEach {
                        // Only the five listed protocols get a tip. Any other value falls through
                        // to an empty description.
                        val description = when (state.protocols[it]) {
                            VpnProtocolNew.AUTO -> stringResource(id = R.string.settings_auto_tip)
                            VpnProtocolNew.TROJAN -> stringResource(id = R.string.settings_trojan_tip)
                            VpnProtocolNew.WIREGUARD -> stringResource(id = R.string.settings_wg_tip)
                            VpnProtocolNew.AWG -> stringResource(id = R.string.settings_awg_tip)
                            VpnProtocolNew.XRAY -> stringResource(id = R.string.settings_xray_tip)
                            else -> ""
                        }

                        // An item is marked when it equals state.selected. If selected is not in
                        // the list, no protocol item appears chosen.
                        SettingsRadioItem(
                            state.protocols[it].displayName,
                            description,
                            state.protocols[it] == state.selected
                        ) {
                            // Only reports the pick. The radio mark moves once the view model
                            // publishes a state whose selected matches.
                            viewModel.pushIntent(ProtocolsIntent.ProtocolPicked(state.protocols[it]))
                        }
                        // Places a delimiter between items but not after the last one. With three
                        // protocols, indices 0 and 1 get one and index 2 does not. With zero or
                        // one protocol the range is empty, so none is drawn.
                        if (it in 0..state.protocols.size - 2) {
                            SettingsDelimiter()
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.settings_protocols_tip),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = AppTheme.colors.text.secondary,
                    fontSize = 12.sp)
                Spacer(Modifier.height(12.dp))

                // The whole ports block, including its header and tip, is skipped when
                // portsVisibility is false.
                if (state.portsVisibility) {
                    SettingsHeader(title = stringResource(id = R.string.settings_ports_title))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        state.ports.indices.forEach {
                            // For XRAY the first port entry is shown as "Auto"
                            val port = if (it == 0 && state.selected == VpnProtocolNew.XRAY)
                                "Auto"
                            else
                                "${state.ports[it].port}"
                            // Unlike protocols, port selection is read from each entry's own
                            // selected flag instead of being compared against a single selected
                            // value.
                            SettingsRadioItem(
                                port,
                                selected = state.ports[it].selected
                            ) {
                                // Sends the whole port entry, not just its number, so the view
                                // model receives the same object that was displayed.
                                viewModel.pushIntent(ProtocolsIntent.PortPicked(state.ports[it]))
                            }
                            // Same rule as for protocols: with four ports, delimiters follow
                            // indices 0 to 2 only.
                            if (it in 0..state.ports.size - 2) {
                                SettingsDelimiter()
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.settings_ports_tip),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = AppTheme.colors.text.secondary,
                        fontSize = 12.sp)
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): ProtocolsViewModel = hiltViewModel(store)
}
