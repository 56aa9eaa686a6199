/*
 * Draws a horizontal divider 1dp high. The middle stretch uses the delimiter colour, and each side
 * has a 16dp stretch in the surface colour, so on a surface background the line looks inset 16dp
 * from both edges.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.compose.AppTheme

@Composable
fun SettingsDelimiter() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(
            Modifier
                .background(AppTheme.colors.background.surface)
                .height(1.dp)
                .width(16.dp)
        )
        Spacer(
            Modifier
                .background(AppTheme.colors.background.delimiter)
                .height(1.dp)
                .weight(10f)
        )
        Spacer(
            Modifier
                .background(AppTheme.colors.background.surface)
                .height(1.dp)
                .width(16.dp)
        )
    }
}

/**
 * Renders the divider alone in the IDE preview.
 */
@Preview
@Composable
fun SettingsDelimiterPreview() {
    SettingsDelimiter()
}
