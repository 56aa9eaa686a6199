/*
 * Sends HomeIntent.OpenSubscriptions to the intent callback each time it is invoked.
 */
package com.zaltanor.app.view.home

internal class SubscribeOpenAction(
    private val userAction: (HomeIntent) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        userAction(HomeIntent.OpenSubscriptions)
    }
}
