/*
 * Draws one TV menu row and tracks its own focus so it can tint itself and report each change to
 * the caller. The background picks focus first, then selection, then transparent. pressable(true,
 * …) makes the row focusable and lets the remote's centre or enter key call onClick; its
 * press-start and press-end callbacks are left empty because the row draws no pressed look.
 */
package com.zaltanor.app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the TV menu, pressed with the remote. The focused row is tinted, the selected one
 * highlighted; compact shows only the icon. Every focus change is passed to onFocusChanged.
 */
@Composable
fun MenuTvItem(
    modifier: Modifier = Modifier,
    size: Dp,
    @DrawableRes iconRes: Int,
    label: String,
    selected: Boolean,
    compact: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    // Set only by the onFocusChanged block below; remember keeps it across recompositions of the
    // same row.
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(size)
            .background(
                when {
                    // Focus wins over selection: a selected row shows button.focused while focused
                    // and menu.itemSelected only after focus leaves.
                    focused -> AppTheme.colors.button.focused
                    selected -> AppTheme.colors.menu.itemSelected
                    else -> Color.Transparent
                }
            )
            .onFocusChanged {
                // This block sits before pressable, whose focusable() is the focus target it
                // observes, so it sees the row's own focus; local state and the caller get the
                // same value.
                focused = it.isFocused
                onFocusChanged(it.isFocused)
            }
            .pressable(true, {}, {}, onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Compact rows move the icon to a 36 dp start inset instead of 24 dp; the 16 dp end
        // padding is the gap before the label.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = AppTheme.colors.icon.menu,
            modifier = Modifier
                .padding(start = if (compact) 36.dp else 24.dp, end = 16.dp)
                .size(24.dp)
        )
        // The label shows only when not compact, with SemiBold for the selected row and one
        // ellipsized line.
        if (!compact) {
            Text(
                text = label,
                color = AppTheme.colors.text.tabEnabled,
                fontSize = 16.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
