/*
 * Drives the location-picker screen through intents. Side actions load locations off the main
 * thread, group them, sort each group by latency and push a SetLocations intent. LocationsReducer
 * then builds each new state field by field from that intent and the previous state. Picking a
 * location saves it, restarts the VPN only when the choice changed and a connection is active, and
 * then navigates back. The preference "first_locations_launch" is read while loading and set to
 * false when the tooltip is dismissed, when search input changes and on back navigation.
 */
package com.zaltanor.app.view.locations

import com.zaltanor.app.db.model.Location
import com.zaltanor.app.domain.RestartVpnUseCase
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.ThemeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class LocationViewModel @Inject constructor(
    private val locationsRepository: LocationsRepository,
    private val hapticManager: HapticManager,
    private val parametersRepository: ParametersRepository,
    private val restartVpnUseCase: RestartVpnUseCase,
    private val connectionCheckUtil: ConnectionCheckUtil,
    val themeManager: ThemeManager
) : BaseScreenViewModel<LocationIntent, LocationViewState>(LocationViewState()) {

    override val reducer: LocationsReducer = LocationsReducer()

    /**
     * Only loading, picking, tooltip dismissal and search have side effects here; every other
     * intent only passes through the reducer.
     */
    override fun processSideActions(intent: LocationIntent, state: LocationViewState) {
        when (intent) {
            is LocationIntent.LoadLocations,
            is LocationIntent.ViewCreated -> loadLocations()

            is LocationIntent.LocationPicked -> locationPicked(intent.location)
            is LocationIntent.DismissTooltip -> {
                // The flag defaults to true, so it counts as a first launch until it is first
                // written; it is written only while it is still true.
                if (prefsManager.getBoolean("first_locations_launch", true)) {
                    setFirstLocationsLaunch()
                }
            }

            is LocationIntent.SearchInputChanged -> setFirstLocationsLaunch()

            else -> {}
        }
    }

    private fun loadLocations() = launch {
        // Both repository reads run on Dispatchers.Default. Latency entries with a null ping are
        // dropped, so {"a" to 40, "b" to null} becomes {"a" to 40}.
        val (locations: List<Location>, latencies: Map<String, Long>) = withContext(Dispatchers.Default) {
            locationsRepository.readAllLocations() to locationsRepository.getLatenciesMap()
                .mapNotNull { (code, ping) -> ping?.let { code to it } }.toMap()
        }

        // sortedBy is stable, so locations with equal latency keep their repository order.
        val nonRecommendedLocations = locations.filter { it.nonrecommended }
            .map { it.withLatency(latencies) }.sortedBy { it.latency }

        val recommendedLocations = locations.filter { !it.nonrecommended }
        // Number of common locations shown above the whitelists: the position of the first
        // whitelist location in the unsorted recommended list, or all of them if there is none.
        val whiteListsAvailableFromIndex =
            recommendedLocations.indexOfFirst { it.wl }.takeIf { it != -1 } ?: recommendedLocations.size

        val now = recommendedLocations.map { it.withLatency(latencies) }.sortedBy { it.latency }
        // Example: unsorted recommended [A, B, W1, C] with only W1 whitelisted gives index 2. If
        // sorting yields typical [C, A, B], then common is [C, A], commonBottom is [B] and
        // whitelists is [W1].
        val (typicalRecommended, whiteLists) = now.partition { !it.wl }
        val (commonLocations, commonBottomLocations) = if (whiteLists.isNotEmpty()) {
            typicalRecommended.take(whiteListsAvailableFromIndex) to
                    typicalRecommended.drop(whiteListsAvailableFromIndex)
        } else {
            // With no whitelists, the split index is ignored and every typical location goes to
            // common.
            typicalRecommended to emptyList()
        }

        pushIntent(
            LocationIntent.SetLocations(
                common = commonLocations,
                commonBottom = commonBottomLocations,
                whitelists = whiteLists,
                nonRecommended = nonRecommendedLocations,
                isFirstLocationsLaunch = prefsManager.getBoolean("first_locations_launch", true),
                locale = prefsManager.getLocale(),
                selected = parametersRepository.getLocation()
                    ?.takeIf { it.code.isNotEmpty() }
                    ?.let { locationsRepository.getFullLocation(it.code) },
            )
        )
    }

    /**
     * Runs on Dispatchers.IO. The saved location is compared before updateLocation; read
     * afterwards, it would always equal the new choice and the VPN would never restart.
     */
    private fun locationPicked(location: Location) = launch(Dispatchers.IO) {
        hapticManager.positiveFeedback()
        prefsManager.setBoolean("first_location_change", true)
        val sameLocation = (parametersRepository.getLocation()?.code == location.code)
        parametersRepository.updateLocation(location)

        // Picking the current location again, or picking one while no connection is active, only
        // saves it and goes back.
        if (!sameLocation && connectionCheckUtil.checkConnectionIsActive()) {
            restartVpnUseCase()
        }

        // Goes through the override below, so picking also sets the first-launch flag to false.
        backPress()
    }


    /**
     * With no argument it writes false, which ends the first-launch state.
     */
    private fun setFirstLocationsLaunch(value: Boolean = false) {
        prefsManager.setBoolean("first_locations_launch", value)
    }

    /**
     * The flag is written before the base navigation runs, so every exit from this screen ends the
     * first-launch state.
     */
    override fun backPress() {
        setFirstLocationsLaunch()
        super.backPress()
    }

    /**
     * Screen arguments are ignored; arriving on the screen only queues ViewCreated, which the
     * reducer marks as loading and the side actions answer with a load.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(LocationIntent.ViewCreated)
    }

    inner class LocationsReducer : Reducer() {
        /**
         * Each field is reduced on its own from the same intent and the previous state, so fields
         * an intent does not touch carry over unchanged.
         */
        override suspend fun generateUiState(
            intent: LocationIntent,
            state: LocationViewState
        ): LocationViewState {
            val loading = reduceLoading(intent, state)
            val loadedCommonLocations = reduceCommonLocations(intent, state)
            val loadedCommonBottomLocations = reduceCommonBottomLocations(intent, state)
            val loadedWhiteListsLocations = reduceWhiteListsLocations(intent, state)
            val loadedNonRecommendedLocations = reduceNonRecommendedLocations(intent, state)
            val searchInput = reduceSearchInput(intent, state)
            // Filtering reads the lists from the previous state, so a SetLocations that arrives
            // after a search leaves filteredLocations stale until the input changes again.
            val filteredLocations = reduceFilteredLocations(intent, state)
            val selected = reduceSelectedLocation(intent, state)
            val isFirstLocationsLaunch = reduceFirstLocationsLaunch(intent, state)
            val locale = reduceLocale(intent, state)

            return LocationViewState(
                loading = loading,
                commonLocations = loadedCommonLocations,
                commonBottomLocations = loadedCommonBottomLocations,
                whitelistsLocations = loadedWhiteListsLocations,
                nonRecommendedLocations = loadedNonRecommendedLocations,
                selected = selected,
                filteredLocations = filteredLocations,
                searchInput = searchInput,
                isFirstLocationsLaunch = isFirstLocationsLaunch,
                locale = locale,
            )
        }

        /**
         * Loading is true from a load or ViewCreated until SetLocations arrives; other intents
         * keep the current value.
         */
        private fun reduceLoading(intent: LocationIntent, state: LocationViewState): Boolean {
            return when (intent) {
                is LocationIntent.LoadLocations,
                is LocationIntent.ViewCreated -> true

                is LocationIntent.SetLocations -> false
                else -> state.loading
            }
        }

        private fun reduceCommonLocations(
            intent: LocationIntent,
            state: LocationViewState
        ): List<Location> {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.common
                else -> state.commonLocations
            }
        }

        private fun reduceCommonBottomLocations(
            intent: LocationIntent,
            state: LocationViewState
        ): List<Location> {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.commonBottom
                else -> state.commonBottomLocations
            }
        }

        private fun reduceWhiteListsLocations(
            intent: LocationIntent,
            state: LocationViewState
        ): List<Location> {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.whitelists
                else -> state.whitelistsLocations
            }
        }

        private fun reduceNonRecommendedLocations(
            intent: LocationIntent,
            state: LocationViewState
        ): List<Location> {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.nonRecommended
                else -> state.nonRecommendedLocations
            }
        }

        private fun reduceSelectedLocation(
            intent: LocationIntent,
            state: LocationViewState
        ): Location? {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.selected
                else -> state.selected
            }
        }

        private fun reduceSearchInput(
            intent: LocationIntent,
            state: LocationViewState
        ): String {
            return when (intent) {
                is LocationIntent.SearchInputChanged -> intent.input
                else -> state.searchInput
            }
        }

        private fun reduceFilteredLocations(
            intent: LocationIntent,
            state: LocationViewState
        ): List<Location> {
            return when (intent) {
                is LocationIntent.SearchInputChanged -> {
                    val input = intent.input
                    // A blank or whitespace-only query returns from the whole function with an
                    // empty result, not with every location.
                    if (input.isBlank()) return emptyList()

                    (state.commonLocations +
                            state.whitelistsLocations +
                            state.commonBottomLocations +
                            state.nonRecommendedLocations)
                        .filter { matchesQuery(it, input) }
                }
                else -> state.filteredLocations
            }
        }

        private fun reduceFirstLocationsLaunch(
            intent: LocationIntent,
            state: LocationViewState
        ): Boolean {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.isFirstLocationsLaunch
                else -> state.isFirstLocationsLaunch
            }
        }

        private fun reduceLocale(
            intent: LocationIntent,
            state: LocationViewState
        ): String {
            return when (intent) {
                is LocationIntent.SetLocations -> intent.locale
                else -> state.locale
            }
        }

        /**
         * The match is a case-insensitive substring test on either name field, so the query "ber"
         * matches the name "Berlin".
         */
        private fun matchesQuery(location: Location, query: String): Boolean {
            return location.name.contains(query, true) ||
                    location.nameRu.contains(query, true)
        }
    }
}
