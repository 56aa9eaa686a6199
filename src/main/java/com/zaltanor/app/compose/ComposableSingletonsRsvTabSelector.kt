package com.zaltanor.app.compose

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.view.auth.AuthMode

/**
 * With enabled false and empty onSignInClicked and onSignUpClicked, the preview shows AUTH
 * selected, and taps never change it.
 */
@Preview
@Composable
private fun RsvTabSelectorPreviewAlt() {
    RsvTabSelector(
        modifier = Modifier.height(48.dp),
        enabled = false,
        mode = AuthMode.AUTH,
        onSignInClicked = {},
        onSignUpClicked = {}
    )
}
