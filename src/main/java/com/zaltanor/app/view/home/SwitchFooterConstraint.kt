/*
 * Centers the item horizontally and links its top to the switch's bottom and its bottom to the
 * footer's top.
 */
package com.zaltanor.app.view.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SwitchFooterConstraint(
    private val switchRef: ConstrainedLayoutReference,
    private val footerRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        // With both vertical edges linked and no margins, the item centers in the gap between the
        // switch and the footer.
        constrainAs.top.linkTo(switchRef.bottom)
        constrainAs.bottom.linkTo(footerRef.top)
    }
}
