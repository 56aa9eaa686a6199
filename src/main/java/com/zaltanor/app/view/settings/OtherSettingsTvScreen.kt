/*
 * Lays out the TV "others" tab as a centred column of SettingsTvBody entries and turns each press
 * into a SettingsTvIntent passed to userAction. It only reads state: developerVisibility decides
 * which entries appear, showDeleteAccountDialog and loading drive the dialog, and any change to
 * them comes back through the caller.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme

/**
 * The TV "others" tab: account deletion and, once developer mode is on, the developer screen. As
 * on the phone, the battery setting is not offered on TV. Deletion asks for confirmation in a
 * dialog that stays open until the deletion succeeds or is cancelled.
 */
@Composable
fun OtherSettingsTvScreen(
    state: SettingsTvViewState,
    userAction: (SettingsTvIntent) -> Unit,
) {
    // The outer column spans the width only to centre the fixed 400 dp inner column horizontally.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .width(400.dp)
                .background(AppTheme.colors.background.general),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(24.dp))
            SettingsTvBody(
                title = stringResource(R.string.settings_delete_account_title),
                description = stringResource(R.string.settings_delete_account_tip),
            ) {
                // This press only asks for the dialog; the deletion request is sent only from the
                // dialog's action.
                userAction(SettingsTvIntent.ShowDeleteAccountDialog)
            }
            if (state.developerVisibility) {
                // The gap sits inside the if, so hiding the developer entry leaves no trailing 12
                // dp space.
                Spacer(Modifier.height(12.dp))
                SettingsTvBody(title = stringResource(R.string.settings_developer_mode)) {
                    userAction(SettingsTvIntent.OpenDevelopersScreen)
                }
            }
        }
    }
    // Composed outside both columns, so it takes no part in their layout. It exists only while
    // showDeleteAccountDialog is true, and cancel and action each send exactly one intent.
    if (state.showDeleteAccountDialog) {
        ConfirmationDialog(
            isLoading = state.loading,
            cancel = { userAction(SettingsTvIntent.DismissDeleteAccountDialog) },
            action = { userAction(SettingsTvIntent.DeleteAccountConfirmed) },
            title = stringResource(R.string.use_redshield_other),
            text = stringResource(R.string.delete_your_account_desc),
            actionText = stringResource(R.string.common_delete),
        )
    }
}
