/*
 * Holds two shared composable lambdas: a hint-colored email label and a RecoveryScreen drawn from
 * a default AuthState.
 */
package com.zaltanor.app.view.auth

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme

internal object ComposableSingletonsRecoveryScreen {

    /**
     * The label reads the common_email string resource and uses the theme's hint text color.
     */
    internal val lambda1019365711: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.common_email),
            color = AppTheme.colors.newText.hint,
        )
    }

    /**
     * The empty userAction lambda discards every action, so nothing reacts to input.
     */
    internal val lambda141834885: @Composable () -> Unit = {
        RecoveryScreen(
            state = AuthState(),
            userAction = {},
        )
    }

}
