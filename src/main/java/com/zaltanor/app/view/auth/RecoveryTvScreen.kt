/*
 * Renders the TV recovery form: an email field, a restore button and a back button. All of it is
 * driven by the AuthState passed in, and each user action goes back out as an AuthIntent through
 * userAction. The field shows state.loginInput and sends every edit upstream, so its text changes
 * only when the caller supplies a new state. Two remembered flags track focus on the field and on
 * the back button and choose colors from AppTheme. The keyboard Done key and the restore button
 * send the same LoginClicked intent.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvText
import com.zaltanor.app.compose.SFProDisplay
import com.zaltanor.app.util.initialFocus

@Composable
fun RecoveryTvScreen(state: AuthState, userAction: (AuthIntent) -> Unit) {
    val context = LocalContext.current

    // Set from hasFocus on the field's modifier, so it stays true while a child of the field holds
    // focus. It switches the placeholder, divider and text colors between their focused and idle
    // shades.
    var isFocusedTF by remember { mutableStateOf(false) }
    // Updated only by the back button's onFocusChanged, which reads isFocused rather than
    // hasFocus.
    var isFocusedButton by remember { mutableStateOf(false) }

    // The first argument of Color.copy is alpha, so this is the theme stroke at 80% opacity. It
    // fills the back button while that button is focused.
    val strokeFocused = AppTheme.colors.general.stroke.copy(0.8f)
    val inputColor = AppTheme.colors.background.input
    // The input color at half opacity, shown as the placeholder color while the field is
    // unfocused.
    val fadedBackground = inputColor.copy(0.5f)
    val cursorColor = AppTheme.colors.newText.primary
    val textPrimary = AppTheme.colors.button.primary
    val textDirty = AppTheme.colors.text.primary
    val textDark = AppTheme.colors.text.dark
    
    Box {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .initialFocus()
                .padding(top = 48.dp, end = 32.dp)
        ) {

            // onFocusChanged is placed before focusable, so it sees the focus state of the
            // focusable node that follows it in the chain.
            val modifier = Modifier
                .initialFocus(true)
                .onFocusChanged { isFocusedTF = it.hasFocus }
                .focusable()
                .fillMaxWidth()

            CustomTvText(
                modifier = modifier,
                value = state.loginInput,
                isError = state.invalidEmail || state.errorMessage.isNotEmpty(),
                onValueChange = {
                    userAction(AuthIntent.LoginInputChanged(it.trim { char -> char == ' ' }))
                },
                minHeight = 60.dp,
                placeholder = {
                    Text(
                        text = context.getString(R.string.common_email),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = if (isFocusedTF) inputColor else fadedBackground,
                        fontSize = 16.sp,
                        fontFamily = SFProDisplay,
                        letterSpacing = 1.sp,
                    )
                },
                supportingText = if (state.invalidEmail) {
                    // The invalid-email text takes priority, so an error message from state is
                    // shown only when invalidEmail is false. When neither applies, supportingText
                    // is null.
                    context.getString(R.string.common_error_mail)
                } else {
                    if (state.errorMessage.isNotEmpty()) {
                        state.errorMessage
                    } else {
                        null
                    }
                },
                bottomContent = {
                    Divider(
                        color = if (isFocusedTF) cursorColor else textPrimary,
                        thickness = 2.dp
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = if (isFocusedTF) textDirty else textDark,
                    backgroundColor = Color.Transparent,
                ),

                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    userAction(AuthIntent.LoginClicked(true))
                }),
            )

            Spacer(Modifier.height(64.dp))

            // Restore reuses the login intent; the RECOVER mode is what tells it apart from a
            // normal sign-in.
            AuthFirstTvButton(labelId = R.string.recovery_restore, loading = state.loading, onClick = {
                userAction(AuthIntent.LoginClicked(runningOnTv = true))
            })

            Spacer(modifier = Modifier.height(24.dp))

            val modifierButton = Modifier.onFocusChanged { isFocusedButton = it.isFocused }
            AuthSecondTvButton(
                modifier = modifierButton,
                labelId = R.string.common_back,
                textColor = if (isFocusedButton) AppTheme.colors.general.beige else AppTheme.colors.newText.button,
                background = if (isFocusedButton) strokeFocused else Color.Transparent,
                stroke = if (isFocusedButton) AppTheme.colors.button.focused else Color.Transparent,
                onClick = {
                    if (!state.loading) {
                        // The back action is ignored while state.loading is true, so the tab
                        // cannot switch during a request. The restore button gets loading through
                        // its own parameter instead.
                        userAction(AuthIntent.SignInTabClicked)
                    }
                }
            )
        }
    }
}
