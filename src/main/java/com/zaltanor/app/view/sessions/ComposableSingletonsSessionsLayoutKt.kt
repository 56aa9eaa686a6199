package com.zaltanor.app.view.sessions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.zaltanor.app.R

/**
 * Holder for shared composable lambdas of the sessions screen: the session ID tooltip text
 * and the label of the remove button.
 */
internal object ComposableSingletonsSessionsLayoutKt {
    /**
     * Text colour is fixed to white, independent of the theme.
     */
    val tooltipLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.sessions_id_tooltip), color = Color.White)
    }

    /**
     * The RowScope receiver lets this be passed directly as a button's content slot.
     */
    val removeLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_remove))
    }
}
