package com.zaltanor.app.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Flag and name of the chosen location: the content of the TV location button.
 */
@Composable
fun RowScope.FlagAndTitle(state: HomeState) {
    LocationTvButtonContent(state).invoke(this)
}

/**
 * Paid-till text of the TV subscription button for a paid account.
 */
@Composable
fun RowScope.PaidContent(state: HomeState) {
    SubscriptionTvButtonText(state).invoke(this)
}

/**
 * No-subscription text of the TV subscribe button for an unpaid account.
 */
@Composable
fun RowScope.UnpaidContent(state: HomeState) {
    SubscribeTvButtonText(state).invoke(this)
}

/**
 * TV location button: centred horizontally in the space above the status column.
 */
internal fun buttonConstraint(refControlInfo: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    end.linkTo(parent.end)
    bottom.linkTo(refControlInfo.top)
}

internal fun buttonClick(userAction: (HomeIntent) -> Unit): () -> Unit = {
    userAction(HomeIntent.OpenLocations(runningOnTv = true))
}

/**
 * TV status column (switch and state text): spans the parent's width.
 */
internal val columnConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.matchParent
    height = Dimension.wrapContent
}

/**
 * TV subscription button of a paid account, pinned to the bottom.
 */
internal val subscriptionConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}

/**
 * TV subscribe button of an unpaid account, pinned to the bottom.
 */
internal val unpaidConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
