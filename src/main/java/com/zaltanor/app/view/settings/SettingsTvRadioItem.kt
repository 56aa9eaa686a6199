/*
 * Draws one TV settings option as a full-width row whose own focus tracking drives its default
 * tint, while the radio mark only shows the caller's selected flag. A press anywhere on the row
 * calls onClick. The composable keeps no selection of its own, so the mark changes only when the
 * caller passes a new selected value.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.pressable

/**
 * The TV single-choice row: a radio mark, the text and an optional tip under it. The row takes
 * focus and the remote's centre key presses it. Without a background from the caller, the focused
 * row is tinted; a caller that passes one handles the focus look itself.
 */
@Composable
fun SettingsTvRadioItem(
    text: String,
    tip: String? = null,
    selected: Boolean,
    height: Dp = 60.dp,
    background: Color? = null,
    onClick: () -> Unit,
) {
    // Focus flag kept across recompositions for this item; it is read only when background is
    // null.
    var focused by remember { mutableStateOf(false) }
    // heightIn keeps the row at least height tall but lets a tip grow it; padding comes after
    // background, so the tint also fills the 16 by 8 dp padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = height)
            .background(
                background ?: if (focused) AppTheme.colors.button.primaryPressed
                else AppTheme.colors.background.surface
            )
            .onFocusChanged { focused = it.isFocused }
            .pressable(true, {}, {}, onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onClick gives the mark no click target of its own, so the row's press is the only
        // input.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.background.accent,
                unselectedColor = AppTheme.colors.newText.secondary,
            ),
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The text column sits 16 dp after the mark and stacks the title over the tip.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                color = AppTheme.colors.newText.secondary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
            // A null tip and an empty tip both skip the spacer and the tip text, so a plain option
            // keeps a single line; inside the branch, tip is smart-cast to String.
            if (!tip.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = tip,
                    color = AppTheme.colors.newText.primary,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
