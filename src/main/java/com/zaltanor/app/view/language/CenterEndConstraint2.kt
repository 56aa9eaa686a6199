/*
 * Gives the same placement as CenterEndConstraint: vertically centered in the parent, end edge
 * linked to the parent's end.
 */
package com.zaltanor.app.view.language

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterEndConstraint2 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerVerticallyTo(parent)
            end.linkTo(parent.end)
        }
    }
}
