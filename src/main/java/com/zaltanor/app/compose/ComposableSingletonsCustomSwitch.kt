/*
 * Previews CustomSwitch at a fixed size in one hard-coded state.
 */
package com.zaltanor.app.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.model.UiState

@Preview
@Composable
private fun CustomSwitchPreviewAlt() {
    // Shows the switch checked in the NOT_CONNECTED state at 200 by 96 dp, and the empty trailing
    // lambda means interaction runs no code.
    CustomSwitch(
        modifier = Modifier
            .height(96.dp)
            .width(200.dp),
        state = UiState.NOT_CONNECTED,
        checked = true
    ) {}
}
