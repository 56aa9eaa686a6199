/*
 * Builds the phone settings screen as a scrolling list of grouped rows plus three dialogs, all
 * drawn from a SettingsViewState. Every tap goes back as a SettingsIntent. SettingsScreen gets its
 * view model through Hilt and passes SettingsLayout the current state and the view model's
 * pushIntent, so the layout never changes state itself. SettingsLayout builds section headers with
 * SettingsHeader and tappable rows with SettingsBody, and asks for fresh data when it first
 * appears. Each dialog stays open as long as its flag in the state is true, so closing it depends
 * on the view model clearing that flag after the dismiss intent.
 */
package com.zaltanor.app.view.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.SimpleDialogItem
import com.zaltanor.app.model.LanguageType
import com.zaltanor.app.model.ThemeMode
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.util.isApkFlavor

/**
 * Navigation entry for the settings screen; the command goes to the BaseScreen superclass, which
 * is typed with this screen's intent, state and view model.
 */
data class SettingsScreen(private val command: NavigationCommand) :
    BaseScreen<SettingsIntent, SettingsViewState, SettingsViewModel>(command) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SettingsViewModel =
        hiltViewModel(store)

    @Composable
    override fun UpdateState(state: SettingsViewState, viewModel: SettingsViewModel) {
        com.zaltanor.app.navigation.BaseScreen(
            state    = state,
            viewModel = viewModel,
            titleRes = R.string.menu_item_settings
        ) {
            SettingsLayout(
                state       = state,
                userAction  = viewModel::pushIntent
            )
        }
    }
}

/**
 * One settings row: title on the left, an optional value and optional arrow on the right, and an
 * optional description below. A null value or description skips that element entirely, and
 * showArrow defaults to true. The whole row, padding included, is one click target because
 * clickable comes before padding in the modifier chain.
 */
@Composable
fun SettingsBody(
    title: String,
    value: String? = null,
    description: String? = null,
    showArrow: Boolean = true,
    action: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable { action.invoke() }
            .background(AppTheme.colors.background.surface)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives the title only the width left after the fixed spacers, value and
            // arrow, so a long title wraps instead of pushing them off the row.
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.text.primary,
            )
            // Always present, so even with no value and no arrow the title ends 20dp (16 + 4)
            // before the padded edge.
            Spacer(modifier = Modifier.width(16.dp))
            value?.let {
                Text(
                    it,
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.End,
                )
            }
            // With the arrow shown, the trailing part is value, 12dp, arrow icon, then 4dp;
            // without it the value sits 4dp from the padded edge.
            if (showArrow) {
                Spacer(modifier = Modifier.width(12.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_settings_arrow),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(AppTheme.colors.text.secondary),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
        }
        description?.let {
            Spacer(Modifier.height(4.dp))
            // The description is limited to 80% of the row width, so it wraps before reaching the
            // area under the value and arrow.
            Text(
                it,
                modifier = Modifier.fillMaxWidth(0.8f),
                color = AppTheme.colors.text.secondary,
            )
        }
    }
}

/**
 * Preview with one row showing a value and arrow and one showing a description without the arrow,
 * separated by SettingsDelimiter.
 */
@Preview
@Composable
fun SettingsBodyPreview() {
    AppTheme {
        Column {
            SettingsBody("Title", "value", action = {})
            SettingsDelimiter()
            SettingsBody("Title", "value", "description", showArrow = false, action = {})
        }
    }
}

/**
 * Section title; the caller's modifier comes first in the chain, so anything it adds sits outside
 * the surface background and the 16dp start and 20dp top padding. There is no bottom padding, so
 * the first row follows directly.
 */
@Composable
fun SettingsHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier
            .background(AppTheme.colors.background.surface)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp),
        color = AppTheme.colors.text.title,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Preview
@Composable
fun SettingsHeaderPreview() {
    AppTheme {
        Column {
            SettingsHeader("Header title")
        }
    }
}

/**
 * Lays out the settings list from state and forwards every user choice as an intent; the only
 * state it holds itself is the scroll position.
 */
@Composable
fun SettingsLayout(
    state: SettingsViewState,
    userAction: (SettingsIntent) -> Unit,
) {
    val scrollState = rememberScrollState()
    // The Unit key makes the effect run once when the layout enters composition, not on each
    // recomposition. RefreshViewData is therefore sent once each time the screen appears, and
    // again after it leaves and re-enters composition.
    LaunchedEffect(Unit) {
        userAction(SettingsIntent.RefreshViewData)
    }
    Column(
        modifier = Modifier
            .initialFocus()
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        SettingsHeader(stringResource(R.string.settings_general_title))
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.SelectLanguage) },
            title = stringResource(R.string.settings_language),
            value = stringResource(R.string.settings_language_value),
        )
        SettingsDelimiter()
        // The value is the string resource of state.theme, so it changes as soon as the view model
        // stores a new theme.
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.ThemeClicked) },
            title = stringResource(R.string.settings_theme_title),
            value = stringResource(state.theme.titleRes),
        )
        Spacer(modifier = Modifier.height(12.dp))
        SettingsHeader(stringResource(R.string.settings_advanced_title))
        // Protocol and package values are text prepared in state and shown as they are, with no
        // formatting here.
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.ProtocolsClicked) },
            title = stringResource(R.string.settings_preferable_title),
            value = state.protocolsText,
            description = stringResource(R.string.settings_protocol_description),
        )
        SettingsDelimiter()
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.PackagesClicked) },
            title = stringResource(R.string.settings_packages),
            value = state.packagesText,
            description = stringResource(R.string.settings_packages_description),
        )
        SettingsDelimiter()
        // The switch shows state.localAccessEnabled, and its callback sends only
        // LocalAccessClicked. The switch therefore moves only after the view model flips that
        // field.
        SettingsSwitchItem(
            title = stringResource(R.string.settings_redlink_local_access_title),
            description = stringResource(R.string.settings_redlink_local_access_desc),
            checked = state.localAccessEnabled,
            onChange = { userAction(SettingsIntent.LocalAccessClicked) },
        )
        Spacer(modifier = Modifier.height(12.dp))
        SettingsHeader(stringResource(R.string.settings_adblock_header))
        // This row uses state.adBlockText as its title, has no value, and shows the arrow by
        // default.
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.AdBlockClicked) },
            title = state.adBlockText,
        )
        Spacer(modifier = Modifier.height(12.dp))
        SettingsHeader(stringResource(R.string.settings_shadow_sharing))
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.ShadowSharingClicked) },
            title = stringResource(R.string.settings_shadow_sharing_next),
        )
        Spacer(modifier = Modifier.height(12.dp))
        SettingsHeader(stringResource(R.string.settings_other_title))
        SettingsBody(
            action = { userAction.invoke(SettingsIntent.OtherSettingsClicked) },
            title = stringResource(R.string.settings_other_settings),
        )
        // The update section exists only when isApkFlavor() returns true. Its beta switch, like
        // the local access one, only reports a click, so state.betaUpdatesEnabled alone decides
        // its position.
        if (isApkFlavor()) {
            Spacer(modifier = Modifier.height(12.dp))
            SettingsHeader(stringResource(R.string.settings_updates))
            SettingsBody(
                action = { userAction.invoke(SettingsIntent.CheckUpdatesClicked) },
                title = stringResource(R.string.settings_check_updates),
            )
            SettingsDelimiter()
            SettingsSwitchItem(
                title = stringResource(R.string.settings_install_beta_updates),
                checked = state.betaUpdatesEnabled,
                onChange = { userAction(SettingsIntent.BetaUpdatesClicked) },
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
    // The confirm and cancel callbacks both send DismissNoUpdatesDialog, and the cancel button is
    // hidden, so dismissal is the only outcome.
    if (state.showNoUpdatesDialog) {
        ConfirmationDialog(
            false,
            cancel = { userAction(SettingsIntent.DismissNoUpdatesDialog) },
            action = { userAction(SettingsIntent.DismissNoUpdatesDialog) },
            title = stringResource(R.string.settings_updates),
            text = stringResource(R.string.settings_no_updates_available),
            actionText = stringResource(R.string.ok),
            showCancelButton = false,
        )
    }
    // Theme picker: a back press or a tap outside sends DismissThemeDialog, and choosing an entry
    // sends NewThemeSelected with that mode. Nothing here closes the dialog, so it stays up until
    // the view model clears showThemeDialog.
    if (state.showThemeDialog) {
        Dialog(
            onDismissRequest = {
                userAction(SettingsIntent.DismissThemeDialog)
            },
        ) {
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background.dialog, RoundedCornerShape(4.dp))
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.settings_theme_title),
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    color = AppTheme.colors.text.primary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(modifier = Modifier.height(12.dp))
                LazyColumn {
                    // Offers SYSTEM, LIGHT and DARK in that order and checks the one equal to
                    // state.theme; a theme outside this list would leave no row checked.
                    items(listOf(ThemeMode.SYSTEM, ThemeMode.LIGHT, ThemeMode.DARK)) {
                        SimpleDialogItem(
                            stringResource(it.titleRes),
                            it == state.theme,
                            onCheck = { userAction(SettingsIntent.NewThemeSelected(it)) },
                        )
                    }
                }
            }
        }
    }
    // Language picker built the same way as the theme picker; it closes only when the view model
    // clears selectLanguageDialog.
    if (state.selectLanguageDialog) {
        Dialog(
            onDismissRequest = {
                userAction(SettingsIntent.DismissSelectLanguageDialog)
            },
        ) {
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background.dialog, RoundedCornerShape(4.dp))
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.settings_language),
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    color = AppTheme.colors.text.primary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(modifier = Modifier.height(12.dp))
                LazyColumn {
                    // Each row uses the language's name twice: it marks the row checked when it
                    // equals state.currentLanguage, and it is the value sent in ApplyLocale.
                    // currentLanguage must hold names in that same form for any row to appear
                    // checked.
                    items(listOf(LanguageType.ru, LanguageType.en)) {
                        SimpleDialogItem(
                            it.text,
                            it.name == state.currentLanguage,
                            onCheck = { userAction(SettingsIntent.ApplyLocale(it.name)) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Dark-theme preview of the full layout with a default state; userAction does nothing, so the
 * refresh sent on entry and every tap are dropped.
 */
@Preview
@Composable
fun SettingsNewPreview() {
    AppTheme(
        darkTheme = true,
    ) {
        SettingsLayout(
            state = SettingsViewState(),
            userAction = {},
        )
    }
}
