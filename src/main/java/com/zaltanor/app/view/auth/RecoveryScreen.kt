/*
 * Shows a one-field form that collects an email address, with a restore button and a back link
 * stacked under it. The screen holds no state of its own besides a focus requester: everything it
 * shows comes from AuthState, and every user action goes back out as an AuthIntent through
 * userAction. Pressing the keyboard's Done key and tapping the restore button both send
 * LoginClicked(false). The back link sends SignInTabClicked, but only while no request is loading.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.view.CustomEditText

@Preview
@Composable
fun RecoveryPreview() {
    MaterialTheme {
        // Uses a default AuthState and a no-op callback, so the preview shows the empty form with
        // no error.
        RecoveryScreen(AuthState(), {})
    }
}

@Composable
fun RecoveryScreen(
    state: AuthState,
    userAction: (AuthIntent) -> Unit
) {
    // Wrapped in remember so the same requester instance, attached to the field below, survives
    // recomposition.
    val focusRequester = remember { FocusRequester() }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp, start = 32.dp, end = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field is controlled: it shows state.loginInput, so each keystroke only appears
            // after userAction updates the state and the screen recomposes.
            CustomEditText(
                value = state.loginInput,
                onValueChange = { value ->
                    // Only plain spaces are stripped from both ends
                    userAction(AuthIntent.LoginInputChanged(value.trim { it == ' ' }))
                },
                isError = state.invalidEmail || state.errorMessage.isNotEmpty(),
                supportingText = when {
                    // The mail-format error takes precedence, so if invalidEmail is true and
                    // errorMessage is non-empty, only the mail error string is shown. isError
                    // above is true when either condition holds.
                    state.invalidEmail -> stringResource(R.string.common_error_mail)
                    state.errorMessage.isNotEmpty() -> state.errorMessage
                    else -> null
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppTheme.colors.newText.secondary,
                    cursorColor = AppTheme.colors.text.primary,
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = AppTheme.colors.border.newTextField,
                    unfocusedIndicatorColor = AppTheme.colors.border.newTextField,
                    focusedLabelColor = AppTheme.colors.text.primary
                ),
                minHeight = 60.dp,
                placeholder = {
                    Text(text = stringResource(R.string.common_email))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Marks the field as a username for autofill, so saved account names can
                        // be offered.
                        contentType = ContentType.Username
                    }
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        userAction.invoke(AuthIntent.LoginClicked(false))
                    }
                )
            )
            Spacer(modifier = Modifier.height(64.dp))
            // The click sends the same intent as the Done key, so submitting from the keyboard and
            // from the button behave the same.
            AuthOutlinedButton(
                labelId = R.string.recovery_restore,
                loading = state.loading,
                onClick = { userAction(AuthIntent.LoginClicked(false)) }
            )
            Spacer(modifier = Modifier.height(24.dp))
            AuthTextButton(
                labelId = R.string.common_back,
                onClick = {
                    if(!state.loading){
                        // Skipped while state.loading is true, so the tab cannot switch in the
                        // middle of a request. The restore button instead receives the loading
                        // flag itself.
                        userAction.invoke(AuthIntent.SignInTabClicked)
                    }
                },
            )
        }
    }
}
