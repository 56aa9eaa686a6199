/*
 * Invocable wrapper that turns a captured location into a LocationPicked intent for userAction
 * whenever called.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

internal class LocationItemPick6(
    private val userAction: (LocationIntent) -> Unit,
    private val item: Location
) : () -> Unit {

    override fun invoke() {
        userAction(LocationIntent.LocationPicked(item))
    }
}
