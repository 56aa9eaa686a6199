/*
 * Immutable state of the auth screen; since every field has a default, AuthState() yields an idle,
 * empty form in AUTH mode with no errors.
 */
package com.zaltanor.app.view.auth

/**
 * As a data class, updates go through copy(), which keeps every field not named.
 */
data class AuthState(
    val loading: Boolean = false,
    val errorMessage: String = "",
    val mode: AuthMode = AuthMode.AUTH,
    val showLog: Boolean = false,
    val logoClickCount: Int = 0,
    val invalidEmail: Boolean = false,
    val invalidPassword: Boolean = false,
    // Поля формы
    val loginInput: String = "",
    val passwordInput: String = "",
    val registerTvUrl: String = "",
    val selectedTabIndex: Int = 0,
    // Строки лога
    val logLines: List<String> = emptyList(),
)
