/*
 * Draws a settings row with a title, an optional description and a trailing text button, where
 * only the button reacts to touch. The caller supplies the label and the action, and the row holds
 * no state.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltanor.app.compose.AppTheme

/**
 * A settings row whose action is a labelled button rather than the whole row, so that a
 * destructive action such as deleting the account needs a deliberate press on the label.
 */
@Composable
fun SettingsOthersItem(
    title: String,
    description: String? = null,
    label: String,
    userAction: () -> Unit,
) {
    // The row has no clickable modifier of its own, so taps outside the button do nothing.
    Row(
        modifier = Modifier
            .background(AppTheme.colors.background.surface)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width the spacer and button leave, so a long title
        // wraps instead of pushing the button off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, color = AppTheme.colors.text.primary)
            // Only null skips the description. An empty string still adds the 4 dp spacer and an
            // empty line, unlike SettingsRadioItem.
            description?.let {
                Spacer(Modifier.height(4.dp))
                Text(it, color = AppTheme.colors.text.secondary)
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        TextButton(onClick = userAction) {
            Text(label, color = AppTheme.colors.text.accent)
        }
    }
}
