/*
 * Renders the "other settings" page and passes user actions as OtherSettingsIntent values to a
 * view model, whose state decides which rows, dialogs and spinner are shown. OtherSettingsScreen
 * gets the view model through Hilt. It pushes ViewCreated when it enters composition and OnResume
 * on each resume, then hands the state and the view model's pushIntent to OtherSettingsLayout. The
 * layout keeps only two pieces of local state: the TV check, and a flag in the delete dialog that
 * swaps the Delete/Close buttons for a confirmation slider. Both dialogs open and close only
 * through state, so closing one needs its matching Dismiss intent.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.ConfirmationSlider
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.util.isRunningOnTv

/**
 * As a data class whose only constructor property is command, equals and hashCode compare the
 * command alone.
 */
@Stable
data class OtherSettingsScreen(private val command: NavigationCommand) :
    BaseScreen<OtherSettingsIntent, OtherSettingsViewState, OtherSettingsViewModel>(command) {

    /**
     * hiltViewModel(store) scopes the view model to the given store owner, so the same instance
     * and its state outlive recompositions for as long as that owner lives.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): OtherSettingsViewModel =
        hiltViewModel(store)

    @Composable
    override fun UpdateState(state: OtherSettingsViewState, viewModel: OtherSettingsViewModel) {
        // The view model reads nothing from its arguments, so the screen starts the first load.
        LaunchedEffect(Unit) {
            // A LaunchedEffect keyed on Unit runs when the screen enters composition, not on
            // recomposition, so ViewCreated is pushed once per entry.
            viewModel.pushIntent(OtherSettingsIntent.ViewCreated)
        }
        // Resume also follows the return from the system battery-optimisation request, so the
        // switch is read again then.
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.pushIntent(OtherSettingsIntent.OnResume)
            }
        }
        // The method reference sends every action from the layout straight to the view model, so
        // the layout holds no view model of its own.
        BaseScreen(state, viewModel, titleRes = R.string.settings_other_settings) {
            OtherSettingsLayout(state, viewModel::pushIntent)
        }
    }
}

@Composable
fun OtherSettingsLayout(state: OtherSettingsViewState, userAction: (OtherSettingsIntent) -> Unit) {
    val context = LocalContext.current
    // remember with no keys runs the TV check once and reuses the result across recompositions.
    val isRunningOnTv = remember {
        context.isRunningOnTv()
    }

    Column(
        modifier = Modifier
            .initialFocus()
            .fillMaxSize()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(24.dp))
        // On TV the battery switch and its delimiter are left out entirely.
        if (!isRunningOnTv) {
            // onChange ignores the value the switch reports and branches on the current state.
            // True leads to ShowBatteryDialog, and anything else, null included, leads to
            // RequestBatteryOptimization.
            SettingsSwitchItem(
                title = stringResource(R.string.settings_battery_optimize_title),
                description = stringResource(R.string.settings_battery_optimize_desc),
                checked = state.batterySavingIgnored,
                onChange = {
                    if (state.batterySavingIgnored == true) {
                        userAction(OtherSettingsIntent.ShowBatteryDialog)
                    } else {
                        userAction(OtherSettingsIntent.RequestBatteryOptimization)
                    }
                },
            )
            SettingsDelimiter()
        }
        // This row only asks for the dialog; deletion itself needs the two-step confirmation
        // further down.
        SettingsOthersItem(
            title = stringResource(R.string.settings_delete_account_title),
            description = stringResource(R.string.settings_delete_account_tip),
            label = stringResource(R.string.common_delete),
            userAction = {
                userAction(OtherSettingsIntent.ShowDeleteAccountDialog)
            },
        )
        // The developer entry and its delimiter appear only while state.developerVisibility is
        // true.
        if (state.developerVisibility) {
            SettingsDelimiter()
            SettingsBody(
                title = stringResource(R.string.settings_developer_mode),
                action = {
                    userAction(OtherSettingsIntent.OpenDevelopersScreen)
                },
            )
        }
        // Both an outside dismiss and OK push DismissBatteryDialog. The dialog closes only once
        // the view model clears showBatteryDialog.
        if (state.showBatteryDialog) {
            AlertDialog(
                onDismissRequest = {
                    userAction(OtherSettingsIntent.DismissBatteryDialog)
                },
                text = {
                    Text(
                        text = stringResource(R.string.settings_battery_dialog),
                    )
                },
                buttons = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // A transparent background, null elevation and zero padding make this
                        // button look like plain accent-coloured text.
                        Button(
                            onClick = {
                                userAction(OtherSettingsIntent.DismissBatteryDialog)
                            },
                            elevation = null,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Transparent,
                                contentColor = AppTheme.colors.text.accent,
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(stringResource(R.string.common_ok))
                        }
                    }
                },
            )
        }
        if (state.showDeleteAccountDialog) {
            // Remembered inside the if block, so the flag starts false each time the dialog enters
            // composition and is dropped when it leaves. The explicit resets on dismiss clear it
            // in case showDeleteAccountDialog stays true.
            val showDeleteConfirm = remember {
                mutableStateOf(false)
            }
            // Deletion takes two steps. Delete only reveals the slider, and only the slider's
            // action sends DeleteAccountConfirmed.
            AlertDialog(
                onDismissRequest = {
                    userAction(OtherSettingsIntent.DismissDeleteAccountDialog)
                    showDeleteConfirm.value = false
                },
                title = {
                    Text(
                        text = stringResource(R.string.use_redshield_other),
                    )
                },
                text = {
                    Text(
                        text = stringResource(R.string.delete_your_account_desc),
                    )
                },
                buttons = {
                    if (state.loading) {
                        // While state.loading is true, the spinner replaces the buttons and the
                        // slider, so no further confirmation can be sent until loading ends. An
                        // outside dismiss still works.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            CircularProgressIndicator(
                                color = AppTheme.colors.general.bad,
                            )
                        }
                    } else {
                        if (showDeleteConfirm.value) {
                            // showDeleteConfirm is not reset here, so if the dialog is still shown
                            // after loading ends, the slider returns instead of the Delete/Close
                            // buttons.
                            ConfirmationSlider(
                                action = {
                                    userAction(OtherSettingsIntent.DeleteAccountConfirmed)
                                },
                                text = stringResource(R.string.slider_confirm_text),
                            )
                        } else {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Delete sends no intent; it only flips the local flag that shows
                                // the slider.
                                Button(
                                    onClick = {
                                        showDeleteConfirm.value = true
                                    },
                                    elevation = null,
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Transparent,
                                        contentColor = AppTheme.colors.text.accent,
                                    ),
                                    contentPadding = PaddingValues(0.dp),
                                ) {
                                    Text(stringResource(R.string.common_delete))
                                }
                                Spacer(modifier = Modifier.width(24.dp))
                                // Close does the same as an outside dismiss: it pushes the dismiss
                                // intent and resets the local flag.
                                Button(
                                    onClick = {
                                        userAction(OtherSettingsIntent.DismissDeleteAccountDialog)
                                        showDeleteConfirm.value = false
                                    },
                                    elevation = null,
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Transparent,
                                        contentColor = AppTheme.colors.text.accent,
                                    ),
                                    contentPadding = PaddingValues(0.dp),
                                ) {
                                    Text(stringResource(R.string.common_close))
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}

@Composable
@Preview
fun OtherSettingsPreview() {
    // The preview renders a default OtherSettingsViewState with a no-op callback. Taps do nothing,
    // and the rows and dialogs shown depend on that state's defaults.
    MaterialTheme {
        OtherSettingsLayout(
            state = OtherSettingsViewState(),
            userAction = {},
        )
    }
}
