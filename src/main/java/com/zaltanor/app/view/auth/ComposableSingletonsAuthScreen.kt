/*
 * Holds one shared composable lambda that draws AuthLayout from a default AuthState, ignoring all
 * user actions.
 */
package com.zaltanor.app.view.auth

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAuthScreen {

    internal val lambda374714017: @Composable () -> Unit = {
        AuthLayout(
            state = AuthState(),
            userAction = {},
        )
    }

}
