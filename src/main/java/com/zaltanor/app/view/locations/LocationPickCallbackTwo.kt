/*
 * Binds a Location to userAction, so that each invocation dispatches LocationIntent.LocationPicked
 * carrying that stored item.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

class LocationPickCallbackTwo(
    private val userAction: (LocationIntent) -> Unit,
    private val item: Location,
) : () -> Unit {
    override fun invoke() {
        userAction(LocationIntent.LocationPicked(item))
    }
}
