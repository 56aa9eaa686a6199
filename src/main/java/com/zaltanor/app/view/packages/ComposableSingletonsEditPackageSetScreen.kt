/*
 * Holds one composable that draws EditPackageSetLayout from a default EditPackageSetViewState,
 * with an empty callback.
 */
package com.zaltanor.app.view.packages

import androidx.compose.runtime.Composable

object `ComposableSingletons$EditPackageSetScreenKt` {
    internal val `lambda$-638997570`: @Composable () -> Unit = {
        EditPackageSetLayout(
            EditPackageSetViewState(),
            {
            },
        )
    }
}
