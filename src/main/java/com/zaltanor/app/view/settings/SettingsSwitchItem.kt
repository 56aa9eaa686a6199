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
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltanor.app.compose.AppTheme

/**
 * A settings row with a title, an optional description below it and a switch on the right. A
 * null checked value (not loaded yet) shows as off. Tapping the row or the switch calls onChange;
 * the switch itself moves only when a new checked value comes back.
 */
@Composable
fun SettingsSwitchItem(
    title: String,
    description: String? = null,
    checked: Boolean?,
    onChange: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable { onChange() }
            .background(AppTheme.colors.background.surface)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, color = AppTheme.colors.text.primary)
            description?.let {
                Spacer(Modifier.height(4.dp))
                Text(it, color = AppTheme.colors.text.secondary)
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Switch(
            checked = checked == true,
            onCheckedChange = { onChange() },
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.colors.switch.toggle,
                checkedTrackColor = AppTheme.colors.switch.on,
                uncheckedThumbColor = AppTheme.colors.switch.toggle,
                uncheckedTrackColor = AppTheme.colors.switch.off,
            ),
        )
    }
}
