/*
 * Sets the same rules as ParentBottomConstraint: the item is centered horizontally and its bottom
 * sits 40 dp above the parent's bottom.
 */
package com.zaltanor.app.view.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomSubscribeConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 40.dp)
    }
}
