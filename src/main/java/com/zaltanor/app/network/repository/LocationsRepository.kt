/*
 * Declares downloading locations, looking them up by code, reading latency data and getting the
 * recommended or first location, plus a SharedFlow that signals hosts completion.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Location
import kotlinx.coroutines.flow.SharedFlow

interface LocationsRepository {
    /**
     * Both flags default to false, so a call with no arguments runs with pingAllowed and
     * isVpnDownload both turned off.
     */
    suspend fun downloadLocations(pingAllowed: Boolean = false, isVpnDownload: Boolean = false)
    suspend fun getFullLocation(code: String): Location?
    suspend fun getLastConnectedLocations(): List<DisplayedLocation>
    /**
     * Each location key can map to a null latency.
     */
    suspend fun getLatenciesMap(): Map<String, Long?>
    suspend fun getRecommendedLocation(): Location?
    suspend fun updateLocations(locations: List<Location>)
    suspend fun readAllLocations(): List<Location>
    suspend fun getLocationByCode(code: String): Location?
    suspend fun getCurrentFirstLocation(): Location?
    suspend fun onVpnConnectionStart()
    fun getHostsCompletionObserver(): SharedFlow<Unit>
}
