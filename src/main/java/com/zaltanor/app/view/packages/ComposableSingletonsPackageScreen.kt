/*
 * Keeps five composable lambdas for the package screen: two plain text blocks, two labels and one
 * PackageLayout built from a default PackageViewState. Each is stored once in this object, so
 * every caller gets the same lambda instance. The two RowScope lambdas can only be invoked inside
 * a Row.
 */
package com.zaltanor.app.view.packages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import java.util.Locale

object ComposableSingletonsPackageScreen {
    internal val `lambda$740810424`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.packages_create_set_placeholder),
            color = AppTheme.colors.text.hint2,
            fontSize = 14.sp,
        )
    }

    /**
     * Locale.ROOT makes the uppercase result the same on every device, whatever its language, and
     * End alignment pushes the label to the trailing edge.
     */
    internal val `lambda$-782010878`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_choose).uppercase(
                Locale.ROOT
            ),
            textAlign = TextAlign.Companion.End,
        )
    }

    internal val `lambda$-612180460`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.packages_tv_action),
            color = AppTheme.colors.text.primary,
            fontWeight = FontWeight.Companion.SemiBold,
        )
    }

    internal val `lambda$-1418838101`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_edit).uppercase(
                Locale.ROOT
            ),
        )
    }

    /**
     * Passes true and an empty callback, so anything that callback would report is dropped.
     */
    internal val `lambda$-2041145672`: @Composable () -> Unit = {
        PackageLayout(
            PackageViewState(),
            true,
            {
            },
        )
    }
}
