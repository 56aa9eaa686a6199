/*
 * Centers the constrained item horizontally in its parent and pins its bottom edge 40 dp above the
 * parent's bottom.
 */
package com.zaltanor.app.view.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 40.dp)
    }
}
