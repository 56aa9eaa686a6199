/*
 * Renders a developer settings screen and turns its taps into intents. DeveloperScreen gets its
 * view model through Hilt and wraps DeveloperLayout in BaseScreen with a title. It passes the view
 * model's pushIntent as the only callback, so the layout reads DeveloperViewState and never holds
 * the view model. Three rows send intents. The token row copies to the clipboard and shows a toast
 * without involving the view model. The switches only display state: a change shows up after a new
 * state arrives and UpdateState runs again.
 */
package com.zaltanor.app.view.devmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zaltanor.app.compose.AppTheme

@Stable
data class DeveloperScreen(
    private val command: NavigationCommand
) : BaseScreen<DeveloperIntent, DeveloperViewState, DeveloperViewModel>(command) {
    /**
     * Hilt resolves the view model scoped to the given store owner, so owners that share a store
     * get the same instance.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): DeveloperViewModel {
        return hiltViewModel(store)
    }

    @Composable
    override fun UpdateState(state: DeveloperViewState, viewModel: DeveloperViewModel) {
        // The layout is the BaseScreen content under the developer-mode title. A method reference
        // to pushIntent is the action callback, so every intent goes through the view model.
        BaseScreen(state, viewModel, titleRes = R.string.settings_developer_mode) {
            DeveloperLayout(state, viewModel::pushIntent)
        }
    }
}

@Preview
@Composable
private fun DeveloperScreenPreview() {
    // Preview with the first constructor argument of DeveloperViewState set to true and a handler
    // that ignores actions.
    DeveloperLayout(DeveloperViewState(true)) { }
}

@Composable
fun DeveloperLayout(
    state: DeveloperViewState,
    userAction: (DeveloperIntent) -> Unit,
) {
    // This one context supplies the strings, the clipboard service and the toast for the whole
    // layout.
    val context = LocalContext.current

    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .clickable {
                    // A tap anywhere on the row, switch included, sends SwitchDomain. The switch's
                    // own onCheckedChange is empty, so the row is the only place the toggle
                    // starts.
                    userAction.invoke(DeveloperIntent.SwitchDomain)
                }
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = context.getString(R.string.developer_api_title),
                color = AppTheme.colors.text.primary
            )
            // The == true check shows the switch as on only when the value is exactly true. Any
            // other value draws it as off.
            val checked = state.devApiEnabled == true
            // The switch only displays state and ignores its own change callback. Its position
            // changes only when a new state with a different devApiEnabled arrives.
            Switch(
                checked = checked,
                onCheckedChange = {},
                enabled = true,
                interactionSource = null,
                modifier = Modifier.focusable(),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.switch.on,
                    uncheckedThumbColor = AppTheme.colors.switch.off,
                    uncheckedTrackColor = AppTheme.colors.text.secondary,
                    checkedTrackColor = AppTheme.colors.text.button,
                    uncheckedTrackAlpha = 0.8f,
                    checkedTrackAlpha = 0.8f
                )
            )
        }

        Column(
            Modifier
                .clickable {
                    // The clipboard is fetched from the system service when the row is tapped, not
                    // when it is composed.
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                    // The clip has a null label and the token text exactly as it is in the current
                    // state.
                    val clip = ClipData.newPlainText(null, state.firebaseToken)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(
                        context,
                        context.getString(R.string.developer_copy_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title shows the registration status, for example "<title> (not registered):"
            // when fbTokenRegisteredOnBackend is false.
            Text(
                text = context.getString(R.string.developer_firebase_title) +
                        " (${if (state.fbTokenRegisteredOnBackend) "registered" else "not registered"})" +
                        ":",
                color = AppTheme.colors.text.primary
            )

            Spacer(Modifier.height(4.dp))

            // An empty token shows the not-found string instead. The clipboard action still copies
            // the raw token value.
            Text(
                text = state.firebaseToken.ifEmpty {
                    context.getString(R.string.common_not_found)
                },
                color = Color.Gray
            )
        }
        Row(
            Modifier
                .clickable {
                    // Same pattern as the domain row: the row's tap sends SwitchNetworkLogging,
                    // and the switch below only follows networkLoggingEnabled.
                    userAction.invoke(DeveloperIntent.SwitchNetworkLogging)
                }
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = context.getString(R.string.developer_http_logs_label),
                color = AppTheme.colors.text.primary
            )
            // As with the API switch, only an exact true draws the switch as on.
            val checked = state.networkLoggingEnabled == true
            Switch(
                checked = checked,
                onCheckedChange = {},
                enabled = true,
                interactionSource = null,
                modifier = Modifier.focusable(),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.switch.on,
                    uncheckedThumbColor = AppTheme.colors.switch.off,
                    uncheckedTrackColor = AppTheme.colors.text.secondary,
                    checkedTrackColor = AppTheme.colors.text.button,
                    uncheckedTrackAlpha = 0.8f,
                    checkedTrackAlpha = 0.8f
                )
            )
        }
        Row(
            Modifier
                .clickable {
                    // Sends ClearLogs, the one intent marked NoReduceState. This row has no switch
                    // or status text.
                    userAction.invoke(DeveloperIntent.ClearLogs)
                }
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = context.getString(R.string.developer_clear_logs),
                color = AppTheme.colors.text.primary
            )
        }
    }
}

@Preview
@Composable
fun DeveloperPreview() {
    // remember keeps the same default DeveloperViewState across recompositions. The preview wraps
    // the layout in MaterialTheme and ignores actions.
    val aState by remember { mutableStateOf(DeveloperViewState()) }

    MaterialTheme {
        DeveloperLayout(userAction = {}, state = aState)
    }
}
