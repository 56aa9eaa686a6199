/*
 * Shows a centered body message from string resources above one outlined button, laid out as a
 * narrow column near the top of the available width. The screen holds no state of its own. The
 * button is the only way out: it passes AuthIntent.SignInTabClicked to the userAction callback, so
 * the caller decides what happens next.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme

@Composable
fun RecoverySuccessScreen(userAction: (AuthIntent) -> Unit) {
    val context = LocalContext.current
    // remember keeps one FocusRequester instance across recompositions, so the modifier on the
    // button stays tied to the same requester instead of getting a new one on every pass.
    val buttonFocusRequester = remember { FocusRequester() }
    // The 32dp side padding and 56dp top padding, with children centered horizontally, keep the
    // text and button in a narrow band near the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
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
        // This 56dp gap equals the top padding.
        Spacer(Modifier.height(56.dp))
        // loading is fixed at false because nothing on this screen waits on work, so the button
        // never shows progress.
        AuthOutlinedButton(
            modifier = Modifier.focusRequester(buttonFocusRequester),
            labelId = R.string.recovery_back,
            loading = false
        ) { userAction.invoke(AuthIntent.SignInTabClicked) }
    }
}
