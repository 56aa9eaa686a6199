/*
 * Provides one stored composable for use inside a Row that draws the OK label in uppercase, in the
 * theme's secondary text color, at 14sp with medium weight.
 */
package com.zaltanor.app.view.packages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import java.util.Locale

object `ComposableSingletons$SplitTunnelingTvScreenKt` {
    /**
     * Locale.ROOT keeps the uppercase mapping the same on every device locale, and the 36dp
     * horizontal padding applies to both sides, adding 72dp to the label's width.
     */
    internal val `lambda$-302824533`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok).uppercase(
                Locale.ROOT
            ),
            modifier = Modifier.Companion.padding(horizontal = 36.dp),
            color = AppTheme.colors.newText.secondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.Medium,
        )
    }
}
