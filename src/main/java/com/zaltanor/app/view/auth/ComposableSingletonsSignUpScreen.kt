/*
 * Holds one shared composable lambda that draws SignUpScreen from a default AuthState, discarding
 * every user action.
 */
package com.zaltanor.app.view.auth

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSignUpScreen {

    internal val lambda669449663: @Composable () -> Unit = {
        SignUpScreen(
            state = AuthState(),
            userAction = {},
        )
    }

}
