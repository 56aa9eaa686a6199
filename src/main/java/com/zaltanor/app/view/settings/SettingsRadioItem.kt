/*
 * Draws one option of a single-choice settings list. The caller decides which option is selected
 * through selected, and the row only reports taps through onClick.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltanor.app.compose.AppTheme

/**
 * A single-choice settings row: a radio button, the text and an optional description under it.
 * An empty description is not drawn. Tapping anywhere on the row calls onClick.
 */
@Composable
fun SettingsRadioItem(
    text: String,
    description: String? = null,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before background and padding, so the whole padded row is the touch area,
    // not just the text.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .background(AppTheme.colors.background.surface)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button gets the same onClick. Its own click handling takes taps on the circle, so
        // each tap calls onClick once wherever it lands, and the dot moves only when selected
        // changes.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.background.accent,
                unselectedColor = AppTheme.colors.text.secondary,
            ),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text, color = AppTheme.colors.text.primary)
            // isNullOrEmpty lets the compiler treat description as non-null inside the block. Both
            // a null and an empty description skip the spacer and the second line.
            if (!description.isNullOrEmpty()) {
                Spacer(Modifier.height(4.dp))
                Text(description, color = AppTheme.colors.text.secondary)
            }
        }
    }
}
