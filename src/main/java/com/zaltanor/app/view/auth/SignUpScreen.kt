/*
 * Renders the sign-up form: an email field, a password field with a show/hide toggle, a submit
 * button, a link back to sign-in, and a legal notice with two links. The composable holds no auth
 * data of its own. It reads field values and errors from the AuthState passed in and reports field
 * edits and button clicks as AuthIntent values through userAction. The caller must feed the
 * updated state back for the fields to change. The only local state is the password masking flag,
 * kept with remember across recompositions.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.view.CustomEditText

@Composable
@Preview(device = "spec:width=440dp,height=480dp")
fun SignUpPreview() = MaterialTheme {
    // Renders with a default AuthState and a no-op handler, so nothing typed or tapped in the
    // preview changes the form.
    SignUpScreen(AuthState()) { }
}

@Composable
fun SignUpScreen(state: AuthState, userAction: (AuthIntent) -> Unit) {
    val context = LocalContext.current
    val loading = state.loading

    // The resource strings carry a DOMAIN placeholder, and both URLs swap it for the same fixed
    // host before being used as link targets in the notice below.
    val tos_url =
        context.getString(R.string.tos_url).replace("DOMAIN", "service.example")
    val privacy_url =
        context.getString(R.string.privacy_policy_url)
            .replace("DOMAIN", "service.example")

    // Underlined 12sp style shared by both legal links, in the same colour as the surrounding
    // notice text.
    val ws = SpanStyle(
        color = AppTheme.colors.text.tabDisabled,
        fontSize = 12.sp,
        textDecoration = TextDecoration.Underline
    )
    val textColor = AppTheme.colors.newText.secondary

    // true while the password is masked
    var passwordVisible by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, top = 40.dp, end = 32.dp, bottom = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A local format error takes precedence over a message from the state. With invalidEmail
        // true and errorMessage "x", the common mail error is shown. With neither set, the value
        // is null.
        val getErrorMessage = if (state.invalidEmail) {
            context.getString(R.string.common_error_mail)
        } else if (state.errorMessage.isNotEmpty()) {
            state.errorMessage
        } else {
            null
        }

        CustomEditText(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentType = ContentType.Username },
            value = state.loginInput,
            isError = state.invalidEmail || state.errorMessage.isNotEmpty(),
            onValueChange = { newValue ->
                userAction(AuthIntent.LoginInputChanged(newValue.trim { it == ' ' }))
            },
            minHeight = 60.dp,
            placeholder = {
                Text(
                    context.getString(R.string.common_email),
                    color = AppTheme.colors.newText.hint
                )
            },
            supportingText = getErrorMessage,
            colors = TextFieldDefaults.textFieldColors(
                textColor = textColor,
                backgroundColor = Color.Transparent,
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
        )

        // Password text goes to the state unmodified, unlike the email. The supporting line always
        // shows something: the error text when invalidPassword is set, otherwise the sign-up
        // password hint.
        CustomEditText(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentType = ContentType.Password },
            value = state.passwordInput,
            isError = state.invalidPassword,
            onValueChange = { newValue ->
                userAction(AuthIntent.PasswordInputChanged(newValue))
            },
            minHeight = 60.dp,
            placeholder = {
                Text(
                    context.getString(R.string.password),
                    color = AppTheme.colors.newText.hint
                )
            },
            trailingIcon = {
                val image = painterResource(
                    if (passwordVisible) {
                        // While the password is masked (passwordVisible true), the show icon is
                        // drawn. Tapping the icon flips the flag, which swaps both this icon and
                        // the visual transformation on the next recomposition.
                        R.drawable.ic_show_password
                    } else {
                        R.drawable.ic_hide_password
                    }
                )
                Image(
                    painter = image,
                    "",
                    modifier = Modifier.clickable { passwordVisible = !passwordVisible },
                    colorFilter = ColorFilter.tint(AppTheme.colors.newText.hint)
                )
            },
            supportingText = if (state.invalidPassword) {
                context.getString(R.string.common_error_pwd)
            } else {
                context.getString(R.string.sign_up_password_hint)
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = textColor,
                backgroundColor = Color.Transparent,
            ),
            visualTransformation = if (passwordVisible) {
                // Masking follows the flag as commented above: true applies
                // PasswordVisualTransformation, and false shows the plain text.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { userAction(AuthIntent.LoginClicked(false)) }
            ),
        )

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pressing Done on the password keyboard and tapping this button send the identical
            // LoginClicked(false) intent, so both paths submit the form the same way. This button
            // also receives the loading flag directly.
            AuthOutlinedButton(labelId = R.string.login_sign_up,
                loading = loading,
                onClick = { userAction(AuthIntent.LoginClicked(false)) })

            Spacer(modifier = Modifier.height(24.dp))

            // Switching to sign-in is ignored while state.loading is true, so the tab cannot
            // change while a request is in progress.
            AuthTextButton(
                R.string.sign_up_have_an_account,
                onClick = { if (!state.loading) userAction(AuthIntent.SignInTabClicked) })

            Spacer(modifier = Modifier.height(24.dp))

            // The legal notice is built as one annotated string: warning text, a Terms link, more
            // warning text, then a Privacy link, with single spaces appended between parts. The
            // link labels are fixed English literals, while the surrounding text comes from
            // resources.
            Text(
                buildAnnotatedString {
                    append(context.getString(R.string.sign_up_privacy_warning1) + " ")
                    withLink(LinkAnnotation.Url(tos_url, styles = TextLinkStyles(style = ws))) {
                        append("Terms of Service")
                    }
                    append(" " + context.getString(R.string.sign_up_privacy_warning2) + " ")
                    withLink(
                        LinkAnnotation.Url(
                            privacy_url,
                            styles = TextLinkStyles(style = ws)
                        )
                    ) {
                        append("Privacy Policy")
                    }
                },
                color = AppTheme.colors.text.tabDisabled,
                fontSize = 12.sp,
            )
        }
    }
}
