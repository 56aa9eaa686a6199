/*
 * Callback holding one location; invoking it sends that location to userAction wrapped in
 * LocationPicked.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

internal class LocationItemPick4(
    private val userAction: (LocationIntent) -> Unit,
    private val item: Location
) : () -> Unit {

    override fun invoke() {
        userAction(LocationIntent.LocationPicked(item))
    }
}
