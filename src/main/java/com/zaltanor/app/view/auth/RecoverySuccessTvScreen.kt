/*
 * Renders the same message-and-button layout as RecoverySuccessScreen, adapted for TV. A full-size
 * Box pins the column to the top center. The column carries the initialFocus modifier, and the
 * action uses AuthFirstTvButton instead of the outlined button. Pressing it sends
 * AuthIntent.SignInTabClicked through userAction, and no state is kept here.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus

@Composable
fun RecoverySuccessTvScreen(userAction: (AuthIntent) -> Unit) {
    val context = LocalContext.current

    // The Box fills the whole screen so that TopCenter alignment centers the column horizontally
    // while keeping it at the top.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Focus here comes from the initialFocus modifier on the column, not from a FocusRequester
        // attached to the button as in RecoverySuccessScreen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .initialFocus()
                .padding(start = 32.dp, top = 56.dp, end = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = context.getString(R.string.recovery_success_body),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.newText.primary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(56.dp))
            // loading stays false because nothing on this screen waits on work, so the button
            // never shows progress.
            AuthFirstTvButton(
                labelId = R.string.recovery_back,
                loading = false
            ) { userAction.invoke(AuthIntent.SignInTabClicked) }
        }
    }
}
