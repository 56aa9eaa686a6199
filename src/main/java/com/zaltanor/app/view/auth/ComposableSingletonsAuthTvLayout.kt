/*
 * Holds one shared composable lambda that emits an empty Spacer.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAuthTvLayout {

    /**
     * Width 0.dp means this Spacer adds no horizontal space to whatever layout places it.
     */
    internal val lambda1686143215: @Composable () -> Unit = {
        Spacer(modifier = Modifier.width(0.dp))
    }

}
