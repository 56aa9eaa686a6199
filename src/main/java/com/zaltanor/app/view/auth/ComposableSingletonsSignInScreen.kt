/*
 * Holds one shared composable lambda that draws SignInScreen from a default AuthState, discarding
 * every user action.
 */
package com.zaltanor.app.view.auth

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSignInScreen {

    internal val lambda1622264243: @Composable () -> Unit = {
        SignInScreen(
            state = AuthState(),
            userAction = {},
        )
    }

}
