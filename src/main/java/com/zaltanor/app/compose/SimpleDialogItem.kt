/*
 * Two rows for single-choice dialogs, one for touch and one for the TV remote. Neither keeps the
 * choice itself: the caller passes whether the row is selected and changes that in its callback.
 * In the touch row both the row and its radio button call onCheck. The TV row gives the button no
 * click handler and relies on pressable on the row for focus and the remote's key.
 */
package com.zaltanor.app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One choice of a single-choice dialog: a radio button and its text. Tapping anywhere on the row
 * calls onCheck.
 */
@Composable
fun SimpleDialogItem(
    text: String,
    selected: Boolean,
    onCheck: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onCheck)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button handles its own taps, so it is wired to onCheck as well; a tap on the circle
        // still reaches the caller.
        RadioButton(
            selected = selected,
            onClick = onCheck,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.background.accent,
                unselectedColor = AppTheme.colors.text.secondary
            )
        )
        // 16 dp gap between the button and the text.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = text,
            color = AppTheme.colors.text.primary,
            fontSize = 16.sp
        )
    }
}

/**
 * The TV form of SimpleDialogItem: the whole row takes focus and the remote presses it; the
 * focused row is tinted.
 */
@Composable
fun SimpleDialogTvItem(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // Set by onFocusChanged and used only for the background tint.
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (focused) AppTheme.colors.button.focused else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .pressable(true, {}, {}, onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick null leaves the button for display only, so it takes no clicks or focus of its
        // own and the row's pressable stays the single target.
        RadioButton(
            selected = checked,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.background.accent,
                unselectedColor = AppTheme.colors.newText.secondary
            )
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Unlike the touch row, this one uses newText.secondary for the text rather than
        // text.primary.
        Text(
            text = text,
            color = AppTheme.colors.newText.secondary,
            fontSize = 16.sp
        )
    }
}
