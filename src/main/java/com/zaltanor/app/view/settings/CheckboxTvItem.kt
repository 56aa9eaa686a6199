/*
 * Draws one labelled check box for the TV settings screens and passes presses up without holding
 * the checked value itself. Its only local state is whether the row has focus, which sets the
 * tint. The checked value and every text style come from the caller, so a toggle shows only after
 * the caller recomposes with a new checked value.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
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
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.pressable

/**
 * The TV check row: a check box and its text. The row takes focus, is tinted while focused, and
 * the remote's centre key or a tap calls onCheckedChange. The box shows checked as given; it
 * changes only when the caller passes a new value.
 */
@Composable
fun CheckboxTvItem(
    text: String,
    checked: Boolean,
    height: Dp = 60.dp,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = AppTheme.colors.newText.secondary,
    onCheckedChange: () -> Unit,
) {
    // Held per composition instance with no key, so the flag starts false again whenever the row
    // re-enters composition; only onFocusChanged below writes it.
    var focused by remember { mutableStateOf(false) }
    // Background comes before padding, so the focus tint fills the whole row including the 16 dp
    // side margins. heightIn lets long text make the row taller than height (60 dp by default) but
    // never shorter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = height)
            .background(if (focused) AppTheme.colors.button.focused else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .pressable(true, {}, {}, onCheckedChange)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With onCheckedChange set to null the box is passive and takes no clicks of its own, so
        // every press goes through the row's handler and is reported once.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.background.accent,
                uncheckedColor = color,
            ),
        )
        // Fixed 16 dp gap between the box and its text.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}
