/*
 * Draws a TV sign-up form from an AuthState and reports each user action to the caller as an
 * AuthIntent through userAction. The composable keeps no form data of its own: both fields read
 * their text and error flags from state and send edits back, so typing shows only after the caller
 * passes in updated state. Three remembered booleans track focus on the email field, the password
 * field and the sign-in switch button, and they only change colors. Below the fields sit a submit
 * button, a switch to sign-in and a legal notice with two URL links.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvText
import com.zaltanor.app.compose.SFProDisplay

@Composable
fun SignUpTvScreen(
    state: AuthState,
    userAction: (AuthIntent) -> Unit
) {
    val localContext = LocalContext.current
    val themeColor = AppTheme.colors
    val buttonColor = themeColor.text.button
    // These focus flags are held with remember, so they last across recompositions but reset when
    // the composable leaves the composition; each is written only by its own onFocusChanged
    // callback.
    val focusedInput = remember { mutableStateOf(false) }
    val focusedPassword = remember { mutableStateOf(false) }
    val isFocusable = remember { mutableStateOf(false) }

    // Each resource URL has the literal token DOMAIN replaced by the fixed host; a resource
    // without that token is used unchanged.
    val termsOfServiceUrl = localContext.getString(R.string.tos_url).replace("DOMAIN", "vpnservice.example")
    val privacyPolicyUrl = localContext.getString(R.string.privacy_policy_url).replace("DOMAIN", "vpnservice.example")
    val beigeColor = themeColor.general.stroke.copy(alpha = 0.8f)
    // Despite its name, errorColor is used only as the placeholder color of a focused field and
    // never for error display.
    val errorColor = themeColor.background.input
    // The first parameter of Color.copy is alpha, so this is the input background at half opacity;
    // it colors the placeholder of an unfocused field.
    val disabledBackgroundColor = themeColor.background.input.copy(0.5f)
    val textColor = themeColor.newText.primary
    val primaryColor = themeColor.button.primary

    Column(
        Modifier
            .fillMaxSize()
            .padding(top = 32.dp, end = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // Email field. The error look turns on when invalidEmail is set or errorMessage is
        // non-empty, and the mail error string takes priority over errorMessage as supporting
        // text; for example, invalidEmail false with errorMessage "x" shows "x", while an empty
        // message becomes null through takeIf, so no text is shown. Before an edit is reported,
        // trim removes spaces only at both ends, so " a b " becomes "a b".
        CustomTvText(
            modifier = Modifier
                .onFocusChanged {
                    // hasFocus is true when this node or any of its children holds focus, which
                    // keeps the field highlighted while its inner text input is focused.
                    focusedInput.value = it.hasFocus
                }
                .focusable()
                .fillMaxWidth(),
            value = state.loginInput,
            isError = state.invalidEmail || state.errorMessage.isNotEmpty(),

            supportingText = if (state.invalidEmail) localContext.getString(R.string.common_error_mail) else state.errorMessage.takeIf { it.isNotEmpty() },
            onValueChange = {
                // Only spaces are stripped, other whitespace is kept
                userAction(AuthIntent.LoginInputChanged(it.trim { char -> char == ' ' }))

            },
            minHeight = 60.dp,
            placeholder = {
                Text(
                    text = localContext.getString(R.string.common_email),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = if (focusedInput.value) errorColor else disabledBackgroundColor,
                    fontSize = 16.sp,
                    fontFamily = SFProDisplay,
                    letterSpacing = 1.sp
                )
            },
            bottomContent = {
                Divider(
                    thickness = 2.dp,
                    color = if (focusedInput.value) textColor else primaryColor
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = if (focusedInput.value) themeColor.text.primary else themeColor.text.dark,
                backgroundColor = Color.Transparent
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    userAction(AuthIntent.LoginClicked(true))
                }
            )
        )

        // Password field. Edits are passed on untouched, the error look and the password hint
        // depend only on invalidPassword, and PasswordVisualTransformation masks the shown text
        // without changing the value sent back.
        CustomTvText(
            modifier = Modifier
                .onFocusChanged {
                    focusedPassword.value = it.hasFocus
                }
                .focusable()
                .fillMaxWidth(),
            value = state.passwordInput,
            onValueChange = {
                userAction(AuthIntent.PasswordInputChanged(it))
            },
            isError = state.invalidPassword,
            minHeight = 60.dp,
            placeholder = {
                Text(
                    text = localContext.getString(R.string.password),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = if (focusedPassword.value) errorColor else disabledBackgroundColor,
                    fontSize = 16.sp,
                    fontFamily = SFProDisplay,
                    letterSpacing = 1.sp
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = if (focusedPassword.value) themeColor.text.primary else themeColor.text.dark,
                backgroundColor = Color.Transparent
            ),
            supportingText = if (state.invalidPassword) localContext.getString(R.string.sign_up_password_hint) else null,
            bottomContent = {
                Divider(
                    thickness = 2.dp,
                    color = if (focusedPassword.value) textColor else primaryColor
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    userAction(AuthIntent.LoginClicked(true))
                }
            ),
            visualTransformation = PasswordVisualTransformation(),
        )

        Spacer(modifier = Modifier.height(24.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The loading flag goes to the button itself; this click lambda sends
            // LoginClicked(true) with no loading check of its own, the same intent the password
            // field's Done action sends.
            AuthFirstTvButton(
                loading = state.loading,
                labelId = R.string.login_sign_up
            ) {
                userAction(AuthIntent.LoginClicked(true))
            }

            Spacer(modifier = Modifier.height(24.dp))

            AuthSecondTvButton(
                modifier = Modifier.onFocusChanged {
                    // Unlike the fields, this checks isFocused, which is true only when this node
                    // itself holds focus and not one of its children.
                    isFocusable.value = it.isFocused
                },
                labelId = R.string.sign_up_have_an_account,
                textColor = if (isFocusable.value)
                    AppTheme.colors.general.beige
                else
                    AppTheme.colors.newText.button,
                background = if (!isFocusable.value)
                    Color.Transparent
                else
                    beigeColor
            ) {
                // While a request is loading, clicks on the switch are dropped, so the tab cannot
                // change in the middle of a submit.
                if (!state.loading) {
                    userAction(AuthIntent.SignInTabClicked)
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The notice is joined as warning1, a space, the linked "Terms of Service", a space,
            // warning2, a space, then the linked "Privacy Policy", and the two link labels are
            // fixed English text.
            val legalInfo = buildAnnotatedString {
                append(localContext.getString(R.string.sign_up_privacy_warning1) + " ")
                // LinkAnnotation.Url opens its URL through the platform UriHandler when the link
                // is activated, and focusedStyle adds an underline on top of the base span style
                // while the link holds focus.
                withLink(
                    LinkAnnotation.Url(
                        termsOfServiceUrl, TextLinkStyles(
                            style = SpanStyle(color = buttonColor, fontSize = 14.sp),
                            focusedStyle = SpanStyle(textDecoration = TextDecoration.Underline)
                        )
                    )
                ) {
                    append("Terms of Service")
                }
                append(" " + localContext.getString(R.string.sign_up_privacy_warning2) + " ")
                withLink(
                    LinkAnnotation.Url(
                        privacyPolicyUrl, TextLinkStyles(
                            style = SpanStyle(color = buttonColor, fontSize = 14.sp),
                            focusedStyle = SpanStyle(textDecoration = TextDecoration.Underline)
                        )
                    )
                ) {
                    append("Privacy Policy")
                }
            }

            // focusGroup groups the focusable links inside this Text, so D-pad navigation moves
            // through them as one unit after the buttons above.
            Text(
                text = legalInfo,
                color = themeColor.text.tabDisabled,
                fontSize = 14.sp,
                modifier = Modifier.focusGroup()
            )
        }
    }
}
