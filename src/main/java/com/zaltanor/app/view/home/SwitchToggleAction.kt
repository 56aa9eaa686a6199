/*
 * Ignores the new checked value and sends SwitchButtonClicked on every change.
 */
package com.zaltanor.app.view.home

internal class SwitchToggleAction(
    private val userAction: (HomeIntent) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        userAction(HomeIntent.SwitchButtonClicked)
    }
}
