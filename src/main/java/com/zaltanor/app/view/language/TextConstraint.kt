package com.zaltanor.app.view.language

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the element's start edge to the parent's start and centres it vertically in the parent.
 */
internal object TextConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }
}
