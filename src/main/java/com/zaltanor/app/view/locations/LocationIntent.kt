/*
 * Defines a sealed set of intents about locations: signals to start and load, a payload carrying
 * the grouped location lists with the selection and locale, search text changes, tooltip dismissal
 * and a picked location.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location
import com.zaltanor.app.navigation.NoReduceState

sealed class LocationIntent {
    object ViewCreated: LocationIntent()

    object LoadLocations: LocationIntent()

    /**
     * Holds all four location groups in one value, so a single intent carries the full set
     * together; selected is nullable.
     */
    data class SetLocations(
        val common: List<Location>,
        val commonBottom: List<Location>,
        val nonRecommended: List<Location>,
        val whitelists: List<Location>,
        val selected: Location?,
        val isFirstLocationsLaunch: Boolean,
        val locale: String
    ) : LocationIntent()

    data class SearchInputChanged(val input: String) : LocationIntent()

    object DismissTooltip : LocationIntent()

    /**
     * Only intent here that also implements NoReduceState.
     */
    data class LocationPicked(val location: Location) : LocationIntent(), NoReduceState
}
