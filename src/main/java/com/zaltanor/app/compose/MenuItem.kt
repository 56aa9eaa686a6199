/*
 * Draws one drawer row as a full-width Row of height itemHeight: a 24 dp icon and, when expanded,
 * a 16 dp gap and the title. Selection changes both the row background (menu.itemSelected versus
 * transparent) and the title weight (SemiBold versus Normal). The whole row is one click target
 * that calls onClick.
 */
package com.zaltanor.app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the phone drawer menu: icon and title, highlighted when selected. Collapsed, only the
 * centred icon shows.
 */
@Composable
fun MenuItem(
    itemHeight: Dp,
    @DrawableRes icon: Int,
    title: String,
    selected: Boolean,
    isCollapsed: Boolean,
    onClick: () -> Unit,
) {
    // background and clickable come before padding, so the highlight and the touch area both span
    // the full row, while the 20 dp horizontal padding only insets the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight)
            .background(if (selected) AppTheme.colors.menu.itemSelected else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (isCollapsed) Arrangement.Center else Arrangement.Start
    ) {
        // The icon has no contentDescription; collapsed, the row shows no text either.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = AppTheme.colors.icon.menu,
            modifier = Modifier.size(24.dp)
        )
        // Collapsed, Arrangement.Center centres the lone icon; expanded, the spacer and title
        // follow it from the start. maxLines 1 with Ellipsis cuts a long title rather than
        // wrapping it past the fixed height.
        if (!isCollapsed) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = title,
                color = AppTheme.colors.text.tabEnabled,
                fontSize = 16.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
