/*
 * Renders the screen for editing one package set: a mode selector, a package list for the include
 * and exclude modes, a delete action and two dialogs. EditPackageSetScreen binds the view model's
 * state to EditPackageSetLayout through BaseScreen. The layout keeps no state of its own and
 * reports every tap as an EditPackageSetIntent through userAction. EditPackageSetViewState drives
 * everything shown: its mode and loading flag pick the middle section, and its two dialog flags
 * decide which dialogs are drawn, so a dialog goes away only when a later state clears its flag.
 */
package com.zaltanor.app.view.packages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.SimpleDialogItem
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.SettingsBody
import com.zaltanor.app.view.settings.SettingsDelimiter
import com.zaltanor.app.view.settings.SettingsHeader

/**
 * Holds only the navigation command, so as a data class two screens are equal exactly when their
 * commands are equal.
 */
@Stable
data class EditPackageSetScreen(private val command: NavigationCommand) :
    BaseScreen<EditPackageSetIntent, EditPackageSetViewState, EditPackageSetViewModel>(command) {

    @Composable
    override fun UpdateState(state: EditPackageSetViewState, viewModel: EditPackageSetViewModel) {
        // The title is the name of the edited set, if any
        val title = (command as? NavigationCommand.EditSet)?.set?.name

        // When the command is not an EditSet, title is null and is passed to BaseScreen as such.
        BaseScreen(state, viewModel, title = title) {
            // The bound reference is remembered per viewModel, so recompositions pass the same
            // lambda instance to the layout instead of a new one each time.
            val onIntent = remember(viewModel) { viewModel::pushIntent }
            EditPackageSetLayout(state, onIntent)
        }
    }

    /**
     * The view model comes from Hilt and is scoped to the given store owner, so screens sharing
     * that owner share one instance.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): EditPackageSetViewModel =
        hiltViewModel(store)
}

/**
 * Stateless layout: it reads only state and sends every user action as an intent through
 * userAction.
 */
@Composable
fun EditPackageSetLayout(
    state: EditPackageSetViewState,
    userAction: (EditPackageSetIntent) -> Unit
) {
    val context = LocalContext.current
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .initialFocus()
            .background(AppTheme.colors.background.general),
    ) {
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        // Shows the label of the current mode, and a tap asks for the mode dialog.
        SettingsBody(
            title = stringResource(id = R.string.packages_mode_title),
            value = when (state.mode) {
                EditPackageSetViewModel.Mode.ALL -> stringResource(id = R.string.packages_picker_item_default)
                EditPackageSetViewModel.Mode.INCLUDE -> stringResource(id = R.string.packages_picker_item_custom)
                EditPackageSetViewModel.Mode.EXCLUDE -> stringResource(id = R.string.packages_picker_item_except)
            },
            action = { userAction(EditPackageSetIntent.ShowModeDialog )}
        )
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        // The list appears only once loading is done and the mode is INCLUDE or EXCLUDE, and the
        // spinner below covers the loading case. In ALL mode neither is drawn, so no child takes
        // the weight and the delete row sits right under the mode row.
        if (!state.loading && state.mode != EditPackageSetViewModel.Mode.ALL) {
            // This column is the only weighted child of the outer column, so it takes all the
            // height left after the fixed rows. The factor 10f has no effect on its own.
            Column (
                modifier = Modifier
                    .weight(10f)
                    .fillMaxWidth()
                    .background(AppTheme.colors.background.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header reads as an allowed list in INCLUDE mode and as a disallowed list in
                // EXCLUDE mode.
                SettingsHeader(
                    title = stringResource(id = if (state.mode == EditPackageSetViewModel.Mode.INCLUDE) R.string.packages_allowed_list_title else R.string.packages_disallowed_list_title),
                    modifier = Modifier.padding(bottom = 20.dp)
                )
                // Weighted inside its column, the list fills the space between the header and the
                // trailing spacer and scrolls within it.
                LazyColumn (
                    modifier = Modifier
                        .weight(10f)
                        .fillMaxWidth()
                        .background(AppTheme.colors.background.surface)
                ) {
                    // Items are keyed by packageName, which lets animateItem follow them when they
                    // move. Compose rejects duplicate keys in a lazy list, so package names must
                    // be unique within state.packages.
                    itemsIndexed(state.packages, key = { idx, dp -> dp.packageName }) { idx, dp ->
                        Column(
                            modifier = Modifier.animateItem(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The entry whose package name is "show_system_apps" is drawn
                            // semibold, and every other entry uses the default weight. A tick
                            // change is sent together with the package name of its row.
                            PackageItem(packageInfo = dp, fontWeight = if (dp.packageName == "show_system_apps") FontWeight.SemiBold else null) { change ->
                                userAction(EditPackageSetIntent.TickChangesDetected(change, dp.packageName))
                            }
                            // Draws a divider under every item but the last. With 3 packages,
                            // indices 0 and 1 get one. With a single package the range 0..-1 is
                            // empty, so no divider is drawn.
                            if (idx in 0..state.packages.size - 2) {
                                SettingsDelimiter()
                            }
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                        .fillMaxWidth()
                        .background(AppTheme.colors.background.general)
                )
            }
        } else if (state.mode != EditPackageSetViewModel.Mode.ALL) {
            // Shown in place of the list while loading in a non-ALL mode. It takes the same
            // weight, so the delete row stays at the bottom.
            CircularProgressIndicator(
                modifier = Modifier
                    .weight(10f)
                    .wrapContentHeight(),
                color = AppTheme.colors.background.accent
            )
        }
        // Only opens the confirmation dialog; the delete itself is sent from that dialog.
        SettingsBody(
            title = stringResource(id = R.string.packages_set_delete_label),
            action = { userAction(EditPackageSetIntent.ShowDeleteDialog) }
        )
        Spacer(
            modifier = Modifier
                .height(24.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.background.general)
        )

        // The dialog stays on screen while showModeDialog is true. Tapping outside sends
        // DismissModeDialog, and picking an option sends only NewModeSelected.
        if (state.showModeDialog) {
            Dialog(
                onDismissRequest = { userAction(EditPackageSetIntent.DismissModeDialog) }
            ) {
                Column(
                    modifier = Modifier
                        .background(AppTheme.colors.background.dialog, RoundedCornerShape(4.dp))
                        .padding(vertical = 24.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.packages_picker_title),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = AppTheme.colors.text.primary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(Modifier.height(12.dp))
                    LazyColumn (
                    ) {
                        // The three options are built on every recomposition, pairing each label
                        // with its mode in a fixed order: ALL, INCLUDE, EXCLUDE. The option equal
                        // to state.mode is marked selected.
                        items(listOf(
                            context.getString(R.string.packages_picker_item_default) to EditPackageSetViewModel.Mode.ALL,
                            context.getString(R.string.packages_picker_item_custom) to EditPackageSetViewModel.Mode.INCLUDE,
                            context.getString(R.string.packages_picker_item_except) to EditPackageSetViewModel.Mode.EXCLUDE
                        )) {
                            SimpleDialogItem(text = it.first, selected = it.second == state.mode) {
                                userAction(EditPackageSetIntent.NewModeSelected(it.second))
                            }
                        }
                    }
                }
            }
        }
        // Cancel sends the same DismissDeleteDialog as tapping outside, while Remove sends
        // DeleteSet and leaves closing the dialog to the next state.
        if (state.showDeleteDialog) {
            AlertDialog(
                onDismissRequest = {
                    userAction(EditPackageSetIntent.DismissDeleteDialog)
                },
                confirmButton = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    ) {
                        Button(onClick = {
                            userAction(EditPackageSetIntent.DismissDeleteDialog)
                        }, elevation = null, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent,
                            contentColor = AppTheme.colors.text.button,
                        ), contentPadding = PaddingValues(0.dp)) {
                            // uppercase() with no locale uses the device's default locale.
                            Text(context.getString(R.string.common_cancel).uppercase(), textAlign = TextAlign.End)
                        }
                        Spacer(modifier = Modifier.width(24.dp))
                        Button(onClick = {
                            userAction(EditPackageSetIntent.DeleteSet)
                        }, elevation = null, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent,
                            contentColor = AppTheme.colors.text.button,
                        ), contentPadding = PaddingValues(0.dp)) {
                            Text(context.getString(R.string.common_remove).uppercase())
                        }
                    }
                },
                text = {
                    Text(context.getString(R.string.packages_set_delete_warning), color = AppTheme.colors.text.primary)
                }
            )
        }

    }
}

/**
 * Previews the default state: not loading, INCLUDE mode and no packages, so it draws the header
 * over an empty list. The callback ignores every intent.
 */
@Preview
@Composable
fun EditPackageSetPreview() {
    MaterialTheme {
        EditPackageSetLayout(
            state = EditPackageSetViewState()
        ) {}
    }
}
