/*
 * Wraps one Location as a no-argument callback that reports it to userAction as picked.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

class LocationPickCallback(
    private val userAction: (LocationIntent) -> Unit,
    private val item: Location,
) : () -> Unit {
    override fun invoke() {
        userAction(LocationIntent.LocationPicked(item))
    }
}
