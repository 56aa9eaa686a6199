/*
 * Fills a row with the location flag at 24 sp, then a 12 dp gap, then the location name in the
 * theme's location text color.
 */
package com.zaltanor.app.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme

internal class LocationTvButtonContent(
    private val state: HomeState
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = state.location.flag,
            color = AppTheme.colors.text.primary,
            fontSize = 24.sp
        )

        Spacer(Modifier.width(12.dp))

        Text(
            text = if (state.locale == "ru") {
                state.location.nameRu
            } else {
                state.location.name
            },
            color = AppTheme.colors.text.location,
            fontSize = 24.sp
        )
    }
}
