/*
 * Lists every event the auth screen can send: form edits and validation failures, button presses,
 * request results, tab switches, the TV QR-code login steps and the hidden log viewer. Events that
 * need data carry it as fields, and the rest are data objects compared by identity.
 */
package com.zaltanor.app.view.auth

import com.zaltanor.app.navigation.NoReduceState

sealed class AuthIntent {
    // Form input
    data class LoginInputChanged(val input: String) : AuthIntent()
    data class PasswordInputChanged(val input: String) : AuthIntent()
    data object InvalidEmail : AuthIntent()
    data object InvalidPassword : AuthIntent()

    /**
     * Sign-in, sign-up and recovery buttons; the current mode decides which request follows.
     */
    data class LoginClicked(val runningOnTv: Boolean = false) : AuthIntent()

    // Requests
    data class SignIn(val email: String, val password: String, val runningOnTv: Boolean = false) : AuthIntent()
    data class SignUp(val email: String, val password: String) : AuthIntent()
    data class RecoverPassword(val email: String) : AuthIntent()
    data object AuthSuccess : AuthIntent()
    data object RecoverySuccess : AuthIntent()
    data object MainScreenStarting : AuthIntent()
    data object SessionsScreenStarting : AuthIntent()
    data class OnError(val message: String) : AuthIntent()

    // Tabs
    data object SignInTabClicked : AuthIntent()
    data object SignUpTabClicked : AuthIntent()
    data object RecoveryTabClicked : AuthIntent()
    /**
     * SelectedTab names the tab by its position, while the three TabClicked objects name it
     * directly.
     */
    data class SelectedTab(val index: Int) : AuthIntent()

    // TV login by QR code
    data object LoadRegisterTvCode : AuthIntent()
    /**
     * Unlike LoadRegisterTvCode, the restart carries a message with it.
     */
    data class RestartLoadRegisterTvCode(val message: String) : AuthIntent()
    data class RegisterTvUrl(val registerTvUrl: String) : AuthIntent()

    // Hidden log viewer
    data object LogoClicked : AuthIntent()
    data object ShowLog : AuthIntent()
    data class LogsLoaded(val lines: List<String>) : AuthIntent()
    data object DismissLog : AuthIntent()

    /**
     * OpenUrl and Exit are the only intents here that also implement NoReduceState.
     */
    data class OpenUrl(val url: String) : AuthIntent(), NoReduceState
    data object Exit : AuthIntent(), NoReduceState
}
