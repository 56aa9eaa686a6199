/*
 * Click handler that reports its fixed item to userAction as a LocationPicked intent each time it
 * is invoked.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

internal class LocationItemPick3(
    private val userAction: (LocationIntent) -> Unit,
    private val item: Location
) : () -> Unit {

    override fun invoke() {
        userAction(LocationIntent.LocationPicked(item))
    }
}
