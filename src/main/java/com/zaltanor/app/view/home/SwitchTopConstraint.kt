/*
 * Centers the item horizontally and pins its bottom 78 dp above the switch's top, so it sits above
 * the switch.
 */
package com.zaltanor.app.view.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SwitchTopConstraint(
    private val switchRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        // Only the bottom edge is linked, so the item's height and the switch's position set where
        // its top ends up.
        constrainAs.bottom.linkTo(switchRef.top, margin = 78.dp)
    }
}
