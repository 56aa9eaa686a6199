/*
 * Defines the closed set of events the Home screen's view model receives. Events that carry data
 * hold the values their handler needs, and the ones without data are singletons. Several are
 * tagged NoReduceState, which sets them apart from the rest.
 */
package com.zaltanor.app.view.home

import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.navigation.NoReduceState

sealed class HomeIntent {
    data class ViewCreated(val runningOnTv: Boolean) : HomeIntent()
    object OpenDrawer : HomeIntent(), NoReduceState
    object OpenSubscriptions : HomeIntent(), NoReduceState
    data class DrawerChanged(val opened: Boolean) : HomeIntent()
    data class ParametersUpdated(val parameters: Parameters, val locale: String) : HomeIntent()
    object SwitchButtonClicked : HomeIntent(), NoReduceState
    object ShowAlwaysOnMessage : HomeIntent(), NoReduceState
    /**
     * A data object gets a readable toString and structural equality, unlike the plain objects
     * above.
     */
    data object ShowConnectingState : HomeIntent()
    /**
     * All four split-tunnel display values travel in one event, so they reach state together.
     */
    data class SplitTunnelStateRefreshed(
        val visible: Boolean,
        val enabled: Boolean,
        val title: String,
        val tooltip: String
    ) : HomeIntent()

    data class SplitTunnelToggled(val newValue: Boolean) : HomeIntent(), NoReduceState
    data class OpenLocations(val runningOnTv: Boolean) : HomeIntent(), NoReduceState

    // TV only: once the geo split is on, its item on Home opens the per-app split list.
    object OpenTvPerApp : HomeIntent(), NoReduceState
}
