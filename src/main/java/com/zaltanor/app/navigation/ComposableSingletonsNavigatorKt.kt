package com.zaltanor.app.navigation

import androidx.compose.runtime.Composable

/**
 * Holds a single lambda instance that every caller reuses.
 */
object `ComposableSingletons$NavigatorKt` {
    // Renders the given screen, if there is one
    internal val `lambda$1584776423`: @Composable (BaseScreen<*, *, *>?) -> Unit = { screen ->
        screen?.Content()
    }
}
