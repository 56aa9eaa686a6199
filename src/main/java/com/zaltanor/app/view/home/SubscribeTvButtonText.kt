/*
 * Shows the paid-till text in white inside a row, with the font size picked by payment status.
 */
package com.zaltanor.app.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class SubscribeTvButtonText(
    private val state: HomeState
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = state.subscriptionData.paidTill,
            color = Color.White,
            fontSize = if (state.subscriptionData.isPaid) {
                16.sp
            } else {
                20.sp
            }
        )
    }
}
