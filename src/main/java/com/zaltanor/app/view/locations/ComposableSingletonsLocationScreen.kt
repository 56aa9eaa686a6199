/*
 * Holds three composable lambdas as object fields: a dark-mode location screen, a search hint text
 * and a search icon, with colors read from AppTheme when composed.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.SFProDisplay

object ComposableSingletonsLocationScreen {
    /**
     * Uses a default LocationViewState; user actions go to a remembered empty lambda and are
     * ignored.
     */
    internal val lambda_429128963: @Composable () -> Unit = {
            LocationLayout(isDarkMode = true, state = LocationViewState(), userAction = remember { {} })
        }
    /**
     * The hint string is resolved at composition, so it follows the current resources and locale.
     */
    internal val lambda_58038589: @Composable () -> Unit = {
            Text(
              text = stringResource(id = R.string.locations_search),
              color = AppTheme.colors.text.hint2,
              fontSize = 14.sp,
              fontFamily = SFProDisplay,
              letterSpacing = 0.sp
            )
        }
    /**
     * The icon has an empty description and takes the theme's secondary text color as its tint.
     */
    internal val lambda_1640645876: @Composable () -> Unit = {
            Image(
              painter = painterResource(id = R.drawable.ic_search),
              contentDescription = "",
              colorFilter = ColorFilter.tint(AppTheme.colors.text.secondary)
            )
        }
}
