/*
 * Renders the package filtering settings screen: a row showing the current mode, then a package
 * list in include or exclude mode, a list of named sets with an inline creator in custom mode, or
 * nothing further in all mode, plus a mode-picker dialog and a per-set action dialog.
 * PackageScreen plugs this into the BaseScreen navigation framework by obtaining a Hilt-provided
 * PackageViewModel and passing its state to PackageLayout. Data flows one way: PackageLayout only
 * reads PackageViewState and reports each user action as a PackageIntent through userAction, which
 * PackageScreen binds to viewModel.pushIntent. The new-set row's visibility and text are the only
 * mutableStateOf values held locally; which dialogs are open, the loading flag, and the lists all
 * come from the view state.
 */
package com.zaltanor.app.view.packages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.isRunningOnTv
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTextField
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.SettingsBody
import com.zaltanor.app.view.settings.SettingsHeader

@Stable
data class PackageScreen(
    private val command: NavigationCommand
) : BaseScreen<PackageIntent, PackageViewState, PackageViewModel>(command) {

    /**
     * Wraps PackageLayout in the shared BaseScreen chrome titled with the packages settings string
     * and routes every intent from the layout straight into the ViewModel.
     */
    @Composable
    override fun UpdateState(
        state: PackageViewState,
        viewModel: PackageViewModel
    ) {
        val context = LocalContext.current
        // Remembered so the TV check runs once when this composable enters composition rather than
        // on every recomposition; the flag then stays fixed for as long as the composable stays in
        // composition.
        val isTv = remember {
            context.isRunningOnTv()
        }

        // On a TV the layout is read-only: the background tap-to-hide-keyboard handler is not
        // attached, and set rows receive readOnly = true.
        BaseScreen(state = state, viewModel = viewModel, titleRes = R.string.settings_packages) {
            PackageLayout(
                state = state,
                readOnly = isTv,
                userAction = viewModel::pushIntent
            )
        }
    }

    /**
     * The ViewModel is scoped to the given store owner, so it lives as long as that owner and is
     * shared by any other caller that asks with the same store.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): PackageViewModel {
        return hiltViewModel(store)
    }

}

/**
 * Stateless apart from the new-set field: everything shown comes from state, and every interaction
 * is reported as a PackageIntent through userAction rather than changing the screen directly.
 */
@Composable
fun PackageLayout(state: PackageViewState, readOnly: Boolean, userAction: (PackageIntent) -> Unit) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same source survives recomposition; paired with indication = null below,
    // tapping the background shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // When not read-only, tapping empty background hides the soft keyboard; if no keyboard
    // controller is available the tap does nothing because of the safe call.
    Column(
        modifier =
            Modifier.fillMaxSize()
                .initialFocus()
                .background(AppTheme.colors.background.general)
                .then(
                    if (!readOnly)
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { keyboardController?.hide() })
                    else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(24.dp))
            val modeTitle = stringResource(R.string.packages_mode_title)
            // Maps each of the four modes to its label; the when has no else branch, so a new mode
            // needs a case here or this stops compiling.
            val modeDetail = stringResource(when (state.mode) {
                PackageViewModel.Mode.ALL -> R.string.packages_picker_item_default
                PackageViewModel.Mode.INCLUDE -> R.string.packages_picker_item_custom
                PackageViewModel.Mode.CUSTOM -> R.string.packages_picker_item_sets
                PackageViewModel.Mode.EXCLUDE -> R.string.packages_picker_item_except
            })
            // Tapping the mode row only sends ShowModeDialog; the dialog appears once the
            // ViewModel sets showModeDialog in the state.
            SettingsBody(
                title = modeTitle,
                value = modeDetail,
                action = {
                    userAction(PackageIntent.ShowModeDialog)
                })
            Spacer(modifier = Modifier.height(12.dp))
            // While loading, the spinner takes the same weighted space (weight 10f) that the lists
            // would fill, so the mode row stays at the top and the spinner sits in the remaining
            // area.
            if (state.loading) {
                CircularProgressIndicator(
                    modifier = Modifier.weight(10f).wrapContentHeight(),
                    color = AppTheme.colors.background.accent)
            } else {
                // Mode.ALL falls through to the else branch and renders nothing below the mode
                // row.
                when (state.mode) {
                    PackageViewModel.Mode.INCLUDE,
                    PackageViewModel.Mode.EXCLUDE -> {
                        Column(
                            modifier =
                                Modifier.weight(10f)
                                    .fillMaxWidth()
                                    .background(AppTheme.colors.background.surface),
                            horizontalAlignment = Alignment.Start) {
                            // The same list UI serves both modes; only the header text differs,
                            // chosen by whether the mode is INCLUDE.
                            val title = if (state.mode == PackageViewModel.Mode.INCLUDE)
                                stringResource(R.string.packages_allowed_list_title)
                            else stringResource(R.string.packages_disallowed_list_title)
                            SettingsHeader(
                                title = title,
                                modifier = Modifier.padding(bottom = 20.dp))
                            // Rows are keyed by packageName so each row keeps its identity and
                            // remembered state when the list is reordered; lazy list keys must be
                            // unique, so two entries with the same packageName would make the list
                            // throw.
                            LazyColumn {
                                itemsIndexed(
                                    state.packages,
                                    key = { _, item -> item.packageName }) { i, item ->
                                        PackageRow(i, item, state, userAction)
                                    }
                            }
                        }
                    }
                    // Custom mode shows the user's named sets, a row for creating another set
                    // while the limit allows, and a tip underneath.
                    PackageViewModel.Mode.CUSTOM -> {
                        Column(
                            modifier =
                                Modifier.weight(10f)
                                    .fillMaxWidth()
                                    .background(AppTheme.colors.background.general),
                            horizontalAlignment = Alignment.Start) {
                            Spacer(
                                modifier =
                                    Modifier.height(12.dp)
                                        .background(color = Color.White))
                            // The set list gets the surface colour while the surrounding column
                            // uses the general background, so the tip text below sits on a
                            // different background from the rows.
                            LazyColumn(
                                modifier =
                                    Modifier.fillMaxWidth()
                                        .background(AppTheme.colors.background.surface)) {
                                    // Sets are not keyed, so rows are identified by position;
                                    // deleting or reordering a set shifts any remembered state to
                                    // whichever set takes that index.
                                    itemsIndexed(items = state.sets) { i, set ->
                                        SetRow(i, set, readOnly, userAction, state)
                                    }
                                    // The "create set" row is only offered while fewer than ten sets exist.
                                    if (state.sets.size < 10) {
                                        // The creation row is a single extra item after the sets;
                                        // disappearing at ten sets removes it together with any
                                        // text typed into it.
                                        item {
                                            // Both values live only while this lazy item is
                                            // composed; if the row is scrolled out and disposed,
                                            // the field collapses and the typed name is lost.
                                            var showTextField = remember { mutableStateOf(false) }
                                            var newSetName = remember { mutableStateOf("") }
                                            val textFocusRequester = FocusRequester()
                                            Row(
                                                modifier =
                                                    Modifier.background(
                                                            color =
                                                                AppTheme.colors.background.surface)
                                                        .heightIn(min = 48.dp)
                                                        .padding(horizontal = 16.dp)
                                                        .fillMaxWidth(),
                                                verticalAlignment = Alignment.CenterVertically) {
                                                    // Collapsed, the row is a clickable label; clicking
                                                    // it flips showTextField, and the next recomposition
                                                    // swaps in the text field and Create label.
                                                    if (!showTextField.value) {
                                                        Text(
                                                            text = stringResource(
                                                                id =
                                                                    R.string
                                                                        .packages_create_set_label),
                                                            modifier =
                                                                Modifier.clickable(
                                                                    onClick = {
                                                                        showTextField.value = true
                                                                    }),
                                                            color =
                                                                AppTheme.colors.text
                                                                    .accent)
                                                    } else {
                                                        // Keyed on Unit, the effect runs once each time this
                                                        // branch enters composition, that is each time the
                                                        // field is opened, moving focus into the field so
                                                        // typing can start without another tap.
                                                        LaunchedEffect(Unit) {
                                                            textFocusRequester.requestFocus()
                                                        }
                                                        // Recomputed on every recomposition, so the
                                                        // duplicate check follows the text as it is typed;
                                                        // with sets named Work and Games, typing " Work "
                                                        // trims to Work and counts as existing, while "work"
                                                        // does not.
                                                        val names =
                                                            state.sets.map { it.name }
                                                        // The comparison is exact and case-sensitive, and it
                                                        // uses the trimmed input, which is the name sent on
                                                        // creation.
                                                        val exists =
                                                            names.contains(newSetName.value.trim())
                                                        // Weight 1f lets the field take whatever row width
                                                        // is left after the spacer and the Create label.
                                                        CustomTextField(
                                                            modifier =
                                                                Modifier.weight(1.0f)
                                                                    .focusRequester(
                                                                        textFocusRequester),
                                                            value = newSetName.value,
                                                            onValueChange = {
                                                                newSetName.value = it
                                                            },
                                                            placeholder = ComposableSingletonsPackageScreen.`lambda$740810424`,
                                                            colors =
                                                                TextFieldDefaults
                                                                    .outlinedTextFieldColors(
                                                                        textColor =
                                                                            AppTheme.colors
                                                                                .text
                                                                                .primary,
                                                                        unfocusedBorderColor =
                                                                            Color
                                                                                .Transparent),
                                                            textStyle =
                                                                TextStyle.Default.copy(
                                                                    fontSize = 14.sp),
                                                            keyboardOptions =
                                                                KeyboardOptions(
                                                                    capitalization =
                                                                        KeyboardCapitalization
                                                                            .Sentences,
                                                                    imeAction = ImeAction.Done),
                                                            keyboardActions =
                                                                KeyboardActions(
                                                                    onDone = {
                                                                        if (!exists) {
                                                                            // A new name is sent trimmed and the field
                                                                            // collapses; newSetName is not cleared, so reopening
                                                                            // the field while the row stays composed shows the
                                                                            // previous text again.
                                                                            userAction(
                                                                                PackageIntent
                                                                                    .CreateNewSet(
                                                                                        newSetName
                                                                                            .value
                                                                                            .trim()))
                                                                            showTextField.value =
                                                                                false
                                                                        } else {
                                                                            // On a duplicate name nothing is sent; a short toast
                                                                            // is shown and the field stays open with the text
                                                                            // intact so the user can edit it.
                                                                            Toast
                                                                                .makeText(
                                                                                    context,
                                                                                    context
                                                                                        .getText(
                                                                                            R
                                                                                                .string
                                                                                                .packages_set_already_exists),
                                                                                    Toast
                                                                                        .LENGTH_SHORT)
                                                                                .show()
                                                                        }
                                                                    }))
                                                        Spacer(
                                                            modifier =
                                                                Modifier.width(
                                                                    width = 4.dp))
                                                        // The Create label runs the same check and actions
                                                        // as the keyboard Done key, so both paths must be
                                                        // changed together to behave the same.
                                                        Text(
                                                            text = stringResource(
                                                                id =
                                                                    R.string
                                                                        .common_create),
                                                            modifier =
                                                                Modifier.clickable(
                                                                    onClick = {
                                                                        if (!exists) {
                                                                            userAction(
                                                                                PackageIntent
                                                                                    .CreateNewSet(
                                                                                        newSetName
                                                                                            .value
                                                                                            .trim()))
                                                                            showTextField.value =
                                                                                false
                                                                        } else {
                                                                            Toast
                                                                                .makeText(
                                                                                    context,
                                                                                    context
                                                                                        .getText(
                                                                                            R
                                                                                                .string
                                                                                                .packages_set_already_exists),
                                                                                    Toast
                                                                                        .LENGTH_SHORT)
                                                                                .show()
                                                                        }
                                                                    }),
                                                            color =
                                                                AppTheme.colors.text
                                                                    .button)
                                                    }
                                                }
                                        }
                                    }
                                }
                            // The tip is drawn after the lazy list inside the same column, so it
                            // follows the list rows.
                            Text(
                                text = stringResource(R.string.packages_sets_tip),
                                modifier = Modifier.padding(16.dp, 12.dp),
                                color = AppTheme.colors.text.secondary,
                                fontSize = 12.sp)
                        }
                    }
                    else -> {}
                }
            }
            // The dialog is shown whenever the state flag is set; back or an outside tap sends
            // DismissModeDialog, and the dialog stays until the ViewModel clears the flag.
            if (state.showModeDialog) {
                Dialog(onDismissRequest = { userAction(PackageIntent.DismissModeDialog) }) {
                    Column(
                        modifier =
                            Modifier.background(
                                    color = AppTheme.colors.background.dialog,
                                    RoundedCornerShape(4.dp))
                                .padding(vertical = 24.dp),
                        horizontalAlignment = Alignment.Start) {
                            Text(
                                text = stringResource(R.string.packages_picker_title),
                                modifier = Modifier.padding(horizontal = 24.dp),
                                color = AppTheme.colors.text.primary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold)
                            Spacer(modifier = Modifier.height(12.dp))
                            LazyColumn {
                                // Labels are resolved through the context because the LazyColumn
                                // content block is not composable and cannot call stringResource;
                                // the order is default, custom, except, sets, and PickerRow
                                // receives each entry's index in this list.
                                val items =
                                    listOf(
                                        context.getString(R.string.packages_picker_item_default),
                                        context.getString(R.string.packages_picker_item_custom),
                                        context.getString(R.string.packages_picker_item_except),
                                        context.getString(R.string.packages_picker_item_sets))
                                itemsIndexed(items) { i, item ->
                                    PickerRow(i, item, state, userAction)
                                }
                            }
                        }
                }
            }
            // A non-null setInChooseActionMode both opens this dialog and names the set it acts
            // on; dismissing it sends DismissTvDialog, and neither button closes it locally, so it
            // closes only when the state clears the field.
            state.setInChooseActionMode?.let { set ->
                AlertDialog(
                    onDismissRequest = { userAction(PackageIntent.DismissTvDialog) },
                    confirmButton = {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically) {
                                // Sends the opposite of the set's current enabled flag, so an
                                // enabled set is sent with checked = false and a disabled one with
                                // checked = true.
                                Button(
                                    onClick = {
                                        userAction(
                                            PackageIntent.SetSelectionToggled(
                                                set = set,
                                                checked = !set.enabled))
                                    },
                                    elevation = null,
                                    colors =
                                        ButtonDefaults.buttonColors(
                                            backgroundColor = Color.Transparent,
                                            contentColor = AppTheme.colors.text.button),
                                    contentPadding = PaddingValues(0.dp),
                                    content = ComposableSingletonsPackageScreen.`lambda$-782010878`)
                                Spacer(modifier = Modifier.width(24.dp))
                                // Sends SetClicked for the same set; the separate toggle button is
                                // the only path in this dialog that changes the enabled flag.
                                Button(
                                    onClick = { userAction(PackageIntent.SetClicked(set = set)) },
                                    elevation = null,
                                    colors =
                                        ButtonDefaults.buttonColors(
                                            backgroundColor = Color.Transparent,
                                            contentColor = AppTheme.colors.text.button),
                                    contentPadding = PaddingValues(0.dp),
                                    content = ComposableSingletonsPackageScreen.`lambda$-1418838101`)
                            }
                    },
                    dismissButton = {},
                    text = ComposableSingletonsPackageScreen.`lambda$-612180460`)
            }
        }
}

@Composable @Preview fun PackagePreview() {
    MaterialTheme {}
}
