/*
 * Constraint block that centers a composable both horizontally and vertically within its parent
 * layout.
 */
package com.zaltanor.app.view.locations

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        with(it) {
            centerHorizontallyTo(parent)
            centerVerticallyTo(parent)
        }
    }
}
