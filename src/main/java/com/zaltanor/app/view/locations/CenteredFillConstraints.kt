package com.zaltanor.app.view.locations

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Links top and bottom to the parent, centers the receiver horizontally in the parent and lets
 * its height fill the constraints.
 */
object CenteredFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.centerHorizontallyTo(scope.parent)
        // fillToConstraints spans the gap between the top and bottom links above, so both links
        // are required.
        scope.height = Dimension.fillToConstraints
    }
}
