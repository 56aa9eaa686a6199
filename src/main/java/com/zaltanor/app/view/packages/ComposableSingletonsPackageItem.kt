/*
 * Holds one composable that renders PackageItem for a fixed sample package, passing null as its
 * second argument and a callback that does nothing.
 */
package com.zaltanor.app.view.packages

import androidx.compose.runtime.Composable

object `ComposableSingletons$PackageItemKt` {
    internal val `lambda$-1491303388`: @Composable () -> Unit = {
        PackageItem(
            DisplayedPackage(
                "Demo App",
                "com.example.demo",
                null,
                true,
            ),
            null,
            {
            },
        )
    }
}
