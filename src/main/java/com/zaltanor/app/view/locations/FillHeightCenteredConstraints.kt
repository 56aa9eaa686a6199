/*
 * Constraint block that stretches a composable between the parent's top and bottom edges and
 * centers it horizontally; fillToConstraints makes its height equal that span.
 */
package com.zaltanor.app.view.locations

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillHeightCenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        with(it) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
            height = Dimension.fillToConstraints
        }
    }
}
