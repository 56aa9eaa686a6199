/*
 * Holds two composable lambdas that render the remove and cancel button labels for the TV sessions
 * layout. Both use 16 dp horizontal padding and 15 sp medium-weight centered text. As object
 * values, each lambda is created once and can be passed to any button's RowScope content slot.
 */
package com.zaltanor.app.view.sessions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R

internal object ComposableSingletonsSessionsTvLayoutKt {
    val removeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.common_remove),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Styled the same as removeButtonLambda except for the string resource, so a style change has
     * to be made in both.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.common_cancel),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
