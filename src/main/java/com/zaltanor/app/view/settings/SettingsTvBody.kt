/*
 * Draws one focusable TV settings entry: a rounded, outlined panel whose colour follows focus. The
 * title, an optional value and an arrow sit on one line, with an optional description below. The
 * only state is the focus flag, which onFocusChanged sets and background reads. Everything else
 * comes from the parameters, and action goes straight to pressable. OtherSettingsTvScreen stacks
 * these entries in a 400 dp column.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.pressable

/**
 * The TV form of SettingsBody: a bordered, focusable row with the title, an optional value and an
 * arrow, and an optional description below. The remote's centre key or a tap calls action.
 */
@Composable
fun SettingsTvBody(
    title: String,
    value: String? = null,
    description: String? = null,
    action: () -> Unit,
) {
    // Local to this entry and reset when it leaves composition; each focus change recomposes with
    // the other background colour.
    var focused by remember { mutableStateOf(false) }
    // One shape is shared by clip, background and border, so the fill and the 1 dp outline follow
    // the same 8 dp corners.
    val shape = RoundedCornerShape(8.dp)
    // Clip, background and border act on the full bounds before padding, so the tint and outline
    // frame the padding too. The padding (10 dp at the end, 16 dp elsewhere) only moves the
    // content.
    Column(
        modifier = Modifier
            .clip(shape)
            .background(
                color = if (focused) AppTheme.colors.button.primaryPressed
                else AppTheme.colors.background.surface,
                shape = shape,
            )
            .fillMaxWidth()
            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), shape)
            .onFocusChanged { focused = it.isFocused }
            .pressable(true, {}, {}, action)
            .padding(start = 16.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the value and arrow leave, which pushes
            // them to the right edge; a long title wraps rather than crowding them out.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.newText.secondary,
                fontSize = 21.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 28.sp,
            )
            // The 16 dp gap exists only with a value, so without one the arrow follows the title's
            // weighted space directly.
            value?.let {
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = it,
                    color = AppTheme.colors.newText.primary,
                    fontSize = 18.sp,
                )
            }
            // requiredSize holds the arrow at 40 dp even when the row's constraints are tighter.
            Image(
                modifier = Modifier.requiredSize(40.dp),
                painter = painterResource(R.drawable.ic_settings_arrow),
                contentDescription = "",
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(AppTheme.colors.newText.secondary),
            )
        }
        // fillMaxWidth(0.8f) caps the description at 80% of the inner width. In the 400 dp column
        // of OtherSettingsTvScreen that is (400 − 16 − 10) × 0.8 ≈ 299 dp, so it wraps sooner than
        // the title line.
        description?.let {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(0.8f),
                color = AppTheme.colors.newText.primary,
                fontSize = 14.sp,
            )
        }
    }
}
