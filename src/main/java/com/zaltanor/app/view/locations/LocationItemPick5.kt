/*
 * On each invocation, passes the stored item to userAction as a LocationPicked intent, with no
 * other effect.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

internal class LocationItemPick5(
    private val userAction: (LocationIntent) -> Unit,
    private val item: Location
) : () -> Unit {

    override fun invoke() {
        userAction(LocationIntent.LocationPicked(item))
    }
}
