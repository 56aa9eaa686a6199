package com.zaltanor.app.compose

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.view.auth.AuthMode

/**
 * With lockClicks false and empty setTab and onTabGesture, the preview shows AUTH selected, and
 * taps never change it.
 */
@Preview
@Composable
private fun RsvTabSelectorPreview() {
    RsvTabSelector(
        modifier = Modifier.height(48.dp),
        lockClicks = false,
        currentTab = AuthMode.AUTH,
        setTab = {},
        onTabGesture = {}
    )
}
