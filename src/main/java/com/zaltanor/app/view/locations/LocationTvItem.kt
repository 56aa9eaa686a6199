/*
 * Draws one TV location row. A local focus flag drives the row tint and the onFocus callback, and
 * pressable turns a press into onClick. The latency value picks the trailing text, a spinner or
 * nothing, and the check image stays in the layout for every row.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.pressable
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.util.initialFocus

/**
 * One row of the TV location list, pressed with the remote: flag, name, latency or a spinner, and
 * a check mark for the selected location. The focused row is tinted. The first row takes the
 * initial focus when it appears, so the remote starts on the fastest location. onFocus is called
 * each time the row gains focus.
 */
@Composable
fun LocationTvItem(
    location: Location,
    selected: Boolean,
    first: Boolean,
    isRu: Boolean,
    onFocus: () -> Unit = {},
    onClick: () -> Unit,
) {
    // Local focus flag, starting false, updated only by onFocusChanged below.
    var focused by remember { mutableStateOf(false) }
    // initialFocus is applied only when first is true; other rows get a plain Modifier in its
    // place.
    Row(
        modifier = Modifier
            .then(if (first) Modifier.initialFocus() else Modifier)
            .fillMaxWidth()
            .height(56.dp)
            .background(if (focused) AppTheme.colors.button.focused else AppTheme.colors.background.general)
            .onFocusChanged {
                // The check runs before the flag is updated, so onFocus fires only on a
                // false-to-true change and not on repeated focus events; swapping these two lines
                // would stop it from ever firing.
                if (it.isFocused && !focused) onFocus()
                focused = it.isFocused
            }
            .pressable(true, {}, {}, onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = location.eflag,
            color = AppTheme.colors.text.accent,
            fontSize = 20.sp
        )

        Spacer(modifier = Modifier.width(22.dp))

        // isRu picks nameRu. The weight gives the name all leftover width, so the latency and the
        // check stay against the end edge.
        Text(
            text = if (isRu) location.nameRu else location.name,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.text.hint1,
            fontSize = 18.sp,
            letterSpacing = 0.sp
        )

        // Same latency rule as LocationItem: 14999 means still measuring, larger values are not
        // shown.
        if (location.latency < 14999L) {
            // Buckets by value: 30 ms is good, 75 is medium, 400 is bad, and a negative value also
            // falls to the else branch and shows as bad.
            Text(
                text = "${location.latency} ms",
                color = when (location.latency) {
                    in 0..50 -> AppTheme.colors.general.good
                    in 51..100 -> AppTheme.colors.general.medium
                    else -> AppTheme.colors.general.bad
                },
                fontSize = 18.sp
            )
        } else if (location.latency == 14999L) {
            // The spinner shows only for exactly 14999; larger values show nothing, but the spacer
            // after still keeps its width.
            CircularProgressIndicator(
                modifier = Modifier.width(20.dp).height(20.dp),
                strokeWidth = 2.dp
            )
        }

        Spacer(modifier = Modifier.width(24.dp))

        // Hidden with alpha 0 rather than left out, so every row keeps the image's width and names
        // and latencies line up whether selected or not.
        Image(
            painter = painterResource(id = R.drawable.ic_check),
            contentDescription = "",
            modifier = Modifier.alpha(if (selected) 1f else 0f),
            colorFilter = ColorFilter.tint(AppTheme.colors.icon.gray)
        )
    }
}
