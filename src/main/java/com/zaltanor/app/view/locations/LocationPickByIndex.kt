/*
 * Click handler that picks commonLocations[index] from the state captured at construction; index
 * must lie within that list's bounds.
 */
package com.zaltanor.app.view.locations

internal class LocationPickByIndex(
    private val userAction: (LocationIntent) -> Unit,
    private val state: LocationViewState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        userAction(LocationIntent.LocationPicked((state.commonLocations[index])))
    }
}
