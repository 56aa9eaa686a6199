/*
 * Holds what the locations screen shows: location lists by category, the selected location, search
 * text with filtered results, and loading, first-launch and locale flags.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location

/**
 * Every field has a default, so an argument-free instance starts as loading with no lists and no
 * selection.
 */
data class LocationViewState(
    val loading: Boolean = true,
    val commonLocations: List<Location> = emptyList(),
    val commonBottomLocations: List<Location> = emptyList(),
    val whitelistsLocations: List<Location> = emptyList(),
    val nonRecommendedLocations: List<Location> = emptyList(),
    val selected: Location? = null,
    val filteredLocations: List<Location> = emptyList(),
    val searchInput: String = "",
    val isFirstLocationsLaunch: Boolean = true,
    val locale: String = "en"
)
