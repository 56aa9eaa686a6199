/*
 * Sends SplitTunnelToggled carrying the negation of splitEnabled, read from the state passed in at
 * construction.
 */
package com.zaltanor.app.view.home

internal class SplitTunnelToggleAction(
    private val userAction: (HomeIntent) -> Unit,
    private val state: HomeState
) : Function0<Unit> {
    override fun invoke() {
        userAction(HomeIntent.SplitTunnelToggled(!state.splitEnabled))
    }
}
