/*
 * Positions a child vertically centered in its parent, with its end edge pinned to the parent's
 * end.
 */
package com.zaltanor.app.view.language

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerVerticallyTo(parent)
            end.linkTo(parent.end)
        }
    }
}
