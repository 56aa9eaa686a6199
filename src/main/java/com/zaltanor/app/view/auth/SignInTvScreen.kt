/*
 * Renders a TV sign-in form: an email field, a masked password field, a sign-in button and a
 * forgot-password button, stacked in a scrollable column. The composable keeps no credentials of
 * its own. It reads the inputs, the loading flag and the error flags from AuthState, and reports
 * every edit or press to the caller as an AuthIntent through userAction. Three remembered focus
 * flags record which control has focus, and they choose only colours: placeholder, underline,
 * text, stroke and background. The typed text appears only after the caller passes back an
 * AuthState that holds it.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvText
import com.zaltanor.app.compose.SFProDisplay
import com.zaltanor.app.util.initialFocus

/**
 * The two text fields show state.loginInput and state.passwordInput rather than local text, so
 * each keystroke is visible only once the caller updates AuthState from the emitted intent.
 */
@Composable
fun SignInTvScreen(singInTab: Boolean, state: AuthState, userAction: (AuthIntent) -> Unit) {
    val context = LocalContext.current
    // These flags survive recomposition through remember and change only colours below, never
    // which intent is sent.
    var loginFieldIsFocused by remember { mutableStateOf(false) }
    var passwordFieldIsFocused by remember { mutableStateOf(false) }
    var forgotPasswordFieldFocused by remember { mutableStateOf(false) }
    // Vertical scrolling keeps the lower buttons reachable when the fields and their error texts
    // grow taller than the screen.
    val scrollState = rememberScrollState()

    Box(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopCenter,
    ) {
        // focusGroup makes D-pad navigation treat the form's controls as one group. Padding is
        // 32dp on top and end only, so the centred content sits 16dp left of the Box's centre
        // line.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .focusGroup()
                    .padding(
                        start = 0.dp,
                        top = 32.dp,
                        end = 32.dp,
                        bottom = 0.dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The email field is marked as an error for either flag, but only one message is
            // shown. invalidEmail takes priority, so when both are set the localized
            // common_error_mail text replaces a non-empty state.errorMessage.
            val isAuthError = state.invalidEmail || state.errorMessage.isNotEmpty()
            val errorMessage = when {
                state.invalidEmail -> context.getString(R.string.common_error_mail)
                state.errorMessage.isNotEmpty() -> state.errorMessage
                else -> null
            }

            CustomTvText(
                modifier = Modifier
                    .initialFocus(true)
                    .onFocusChanged {
                        // hasFocus is also true when focus sits on a child inside the text field,
                        // so the highlight stays on while editing.
                        loginFieldIsFocused = it.hasFocus
                    }
                    .fillMaxWidth(),
                value = state.loginInput,
                isError = isAuthError,
                onValueChange = { newEmail ->
                    userAction(
                        AuthIntent.LoginInputChanged(newEmail.trimSpaces())
                    )
                },
                minHeight = 60.dp,
                placeholder = {
                    androidx.compose.material.Text(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 0.dp,
                        ),
                        color = if (loginFieldIsFocused) {
                            // A focused field shows its placeholder at full opacity, and an
                            // unfocused one shows it at half alpha.
                            AppTheme.colors.background.input
                        } else {
                            AppTheme.colors.background.input.copy(alpha = 0.5f)
                        },
                        fontSize = 16.sp,
                        fontFamily = SFProDisplay,
                        letterSpacing = 1.sp,
                        text = context.getString(R.string.common_email),
                    )
                },
                supportingText = errorMessage,
                bottomContent = {
                    Divider(
                        color = if (loginFieldIsFocused) {
                            // The 2dp underline switches to the primary text colour while the
                            // field has focus.
                            AppTheme.colors.newText.primary
                        } else {
                            AppTheme.colors.button.primary
                        },
                        thickness = 2.dp
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = if (loginFieldIsFocused) {
                        // The entered text is drawn in the primary colour while focused and in the
                        // dark colour otherwise.
                        AppTheme.colors.text.primary
                    } else {
                        AppTheme.colors.text.dark
                    },
                    backgroundColor = Color.Transparent,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        userAction(AuthIntent.LoginClicked(true))
                    }
                ),
            )
            // Password edits are forwarded untrimmed, so spaces stay part of the password. The
            // field is masked, and the keyboard's Done action submits the form just as the sign-in
            // button does.
            CustomTvText(
                modifier = Modifier
                    .onFocusChanged {
                        // This uses the same hasFocus rule as the email field, so the placeholder,
                        // underline and text colours below follow it in the same way.
                        passwordFieldIsFocused = it.hasFocus
                    }
                    .fillMaxWidth(),
                value = state.passwordInput,
                isError = state.invalidPassword,
                onValueChange = { newPassword ->
                    userAction(
                        AuthIntent.PasswordInputChanged(newPassword)
                    )
                },
                minHeight = 60.dp,
                placeholder = {
                    androidx.compose.material.Text(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 0.dp,
                        ),
                        color = if (passwordFieldIsFocused) {
                            AppTheme.colors.background.input
                        } else {
                            AppTheme.colors.background.input.copy(alpha = 0.5f)
                        },
                        fontSize = 16.sp,
                        fontFamily = SFProDisplay,
                        letterSpacing = 1.sp,
                        text = context.getString(R.string.password),
                    )
                },
                supportingText = if (state.invalidPassword) {
                    // The credentials error depends only on invalidPassword and is independent of
                    // the email message, so both errors can show at once.
                    context.getString(R.string.common_error_error_credentials)
                } else {
                    null
                },
                bottomContent = {
                    Divider(
                        color = if (passwordFieldIsFocused) {
                            AppTheme.colors.newText.primary
                        } else {
                            AppTheme.colors.button.primary
                        },
                        thickness = 2.dp
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = if (passwordFieldIsFocused) {
                        AppTheme.colors.text.primary
                    } else {
                        AppTheme.colors.text.dark
                    },
                    backgroundColor = Color.Transparent,
                ),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        userAction(AuthIntent.LoginClicked(true))
                    }
                ),
            )

            // A 64dp gap separates the inputs from the action buttons.
            Spacer(modifier = Modifier.height(64.dp))

            // The button receives state.loading, presumably to show progress, and its click
            // handler checks the same flag.
            AuthFirstTvButton(
                labelId = R.string.login_sign_in,
                loading = state.loading,
            ) {
                // While a request is loading, presses are ignored, so holding or repeating the
                // select key sends no extra LoginClicked intents.
                if (!state.loading) {
                    userAction(AuthIntent.LoginClicked(true))
                }
            }

            // A 24dp gap separates the sign-in button from the forgot-password button.
            Spacer(modifier = Modifier.height(24.dp))

            // The forgot-password button is transparent with no stroke until focused, and then it
            // gains a filled background, a stroke at 0.8 alpha and beige text.
            AuthSecondTvButton(
                modifier = Modifier
                    .onFocusChanged {
                        // This uses isFocused rather than hasFocus, so the colours react only when
                        // this node itself holds focus.
                        forgotPasswordFieldFocused = it.isFocused
                    },
                labelId = R.string.login_forgot_password,
                textColor = if (forgotPasswordFieldFocused) {
                    AppTheme.colors.general.beige
                } else {
                    AppTheme.colors.newText.button
                },
                stroke = if (forgotPasswordFieldFocused) {
                    AppTheme.colors.general.stroke.copy(alpha = 0.8f)
                } else {
                    Color.Transparent
                },
                background = if (forgotPasswordFieldFocused) {
                    AppTheme.colors.button.focused
                } else {
                    Color.Transparent
                },
            ) {
                // Choosing recovery sends only an intent; switching to the recovery tab is left to
                // the caller.
                userAction(
                    AuthIntent.RecoveryTabClicked
                )
            }
        }
    }
}

// Strips leading and trailing space characters only
private fun String.trimSpaces() = trim(' ')
