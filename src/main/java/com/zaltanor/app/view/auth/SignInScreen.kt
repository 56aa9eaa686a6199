/*
 * Renders the sign-in form: an email field, a password field, a sign-in button and a
 * forgot-password link, all stacked in one column. The screen keeps no form data of its own. Field
 * text, error flags and the loading flag are read from the AuthState passed in, and every edit or
 * tap is sent out through userAction as an AuthIntent. The caller must therefore turn each intent
 * into a new state before typed text appears. The only local state is whether the password is
 * masked.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.view.CustomEditText

@Preview
@Composable
fun SignInPreview() {
    AppTheme {
    }
}

/**
 * Stateless except for the mask toggle, so recomposing with a new state is the only way field
 * contents or errors change.
 */
@Composable
internal fun SignInScreen(
    state: AuthState,
    userAction: (AuthIntent) -> Unit
) {
    val context = LocalContext.current
    // true means the password is masked
    var passwordVisible by remember { mutableStateOf(true) }
    // Used as the text colour of both fields, so email and password text always share one colour.
    val focusColor = AppTheme.colors.newText.secondary

    // Fills the width with 40dp of top padding and 32dp at each side, and centres the children
    // horizontally from the top down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp, start = 32.dp, end = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // *** EMAIL ***
        CustomEditText(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    contentType = ContentType.Username
                },
            value = state.loginInput,
            placeholder = {
                Text(context.getString(R.string.common_email), color = AppTheme.colors.newText.hint)
            },
            onValueChange = { userAction(AuthIntent.LoginInputChanged(it.trim { c -> c == ' ' })) },
            isError = state.invalidEmail || state.errorMessage.isNotEmpty(),
            minHeight = 60.dp,
            supportingText = when {
                // The local email error wins over the state's error message. If invalidEmail is
                // set and errorMessage is non-empty, the email string is shown. A non-empty
                // errorMessage alone also marks the password field as an error, but its text
                // appears only here.
                state.invalidEmail -> context.getString(R.string.common_error_mail)
                state.errorMessage.isNotEmpty() -> state.errorMessage
                else -> null
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = focusColor,
                backgroundColor = Color.Transparent,
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            )
        )

        // *** PASSWORD ***
        CustomEditText(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Tagged as a password for autofill. While passwordVisible is true, the text
                    // is masked and the show icon is drawn. Tapping the icon flips the flag, which
                    // swaps both the masking and the icon.
                    contentType = ContentType.Password
                },
            value = state.passwordInput,
            placeholder = {
                Text(context.getString(R.string.password), color = AppTheme.colors.newText.hint)
            },
            onValueChange = { userAction(AuthIntent.PasswordInputChanged(it)) },
            isError = state.invalidPassword || state.errorMessage.isNotEmpty(),
            visualTransformation = if (passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { userAction(AuthIntent.LoginClicked(false)) }
            ),
            colors = TextFieldDefaults.textFieldColors(
                textColor = focusColor,
                backgroundColor = Color.Transparent,
            ),
            trailingIcon = {
                Image(
                    painter = painterResource(
                        if (passwordVisible) R.drawable.ic_show_password
                        else R.drawable.ic_hide_password
                    ),
                    contentDescription = "",
                    modifier = Modifier.clickable { passwordVisible = !passwordVisible },
                    colorFilter = ColorFilter.tint(AppTheme.colors.newText.hint),
                )
            },
            minHeight = 60.dp,
            supportingText = if (state.invalidPassword) stringResource(R.string.common_error_error_credentials) else null
        )

        // Separates the fields from the sign-in button by 32dp.
        Spacer(Modifier.height(32.dp))

        // Shows the loading flag from state. Any blocking of taps while loading is left to
        // AuthOutlinedButton.
        AuthOutlinedButton(
            labelId = R.string.login_sign_in,
            loading = state.loading
        ) {
            // Sends the same intent as the keyboard's Done action on the password field, so both
            // ways of submitting behave the same.
            userAction(AuthIntent.LoginClicked(false))
        }

        // Puts 24dp between the sign-in button and the forgot-password link.
        Spacer(Modifier.height(24.dp))

        AuthTextButton(labelId = R.string.login_forgot_password) {
            // Ignores the tap while a sign-in is loading, so the recovery tab cannot be opened in
            // the middle of a request.
            if (!state.loading) {
                userAction(AuthIntent.RecoveryTabClicked)
            }
        }
    }
}
