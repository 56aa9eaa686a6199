/*
 * Draws a full-width 1 dp divider whose color depends on a focus flag held in a MutableState:
 * textSecondaryColor while the flag is true and textSecondaryColor50 otherwise.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class SearchDividerSpacer(
    private val textSecondaryColor: Color,
    private val textSecondaryColor50: Color,
    private val isFocusedPlaceHolder: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Background comes before height in the chain, but it still paints the whole 1 dp strip
        // that the later size modifiers produce.
        Spacer(
            Modifier
                .fillMaxWidth()
                .background(
                    if (isFocusedPlaceHolder
                            .value
                    ) textSecondaryColor else textSecondaryColor50
                )
                .height(1.dp)
        )
    }
}
