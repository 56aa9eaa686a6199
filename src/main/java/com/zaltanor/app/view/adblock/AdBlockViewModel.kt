/*
 * Drives the ad-blocking settings screen with three toggles: ads, trackers and malware. Each
 * intent goes through AdBlockReducer, which builds a fresh AdBlockViewState. It also goes through
 * processSideActions, which gives haptic feedback, saves the toggle to prefsManager and may show a
 * one-time in-app hint while a connection is active. Opening the screen pushes ViewCreated, which
 * reloads all three values from preferences and re-arms that hint.
 */
package com.zaltanor.app.view.adblock

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.HapticManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AdBlockViewModel @Inject constructor(
    private val resourceManager: ResourceManager,
    private val hapticManager: HapticManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val connectionCheckUtil: ConnectionCheckUtil
) : BaseScreenViewModel<AdBlockIntent, AdBlockViewState>(AdBlockViewState()) {

    // The restart hint is shown at most once per screen visit.
    private var restartConnectionMessageShown = false

    override val reducer = AdBlockReducer()

    override fun processSideActions(intent: AdBlockIntent, state: AdBlockViewState) {
        when (intent) {
            is AdBlockIntent.ViewCreated -> {
                // Re-arms the hint so each new visit can show it once, even if an earlier visit
                // already did.
                restartConnectionMessageShown = false
            }
            is AdBlockIntent.TrackersClicked -> {
                hapticManager.positiveFeedback()
                // Saves the value from the state passed in, and a null value is stored as false.
                prefsManager.setBoolean("block_trackers_enabled", state.trackersEnabled ?: false)
                // With no active connection the flag stays false, so a later toggle made while
                // connected still shows the hint once.
                if (connectionCheckUtil.checkConnectionIsActive() && restartConnectionMessageShown.not()) {
                    inAppNotificationManager.showInAppNotification(resourceManager.getString(R.string.packages_success))
                    restartConnectionMessageShown = true
                }
            }
            is AdBlockIntent.AdsClicked -> {
                hapticManager.positiveFeedback()
                prefsManager.setBoolean("block_ads_enabled", state.adsEnabled ?: false)
                if (connectionCheckUtil.checkConnectionIsActive() && restartConnectionMessageShown.not()) {
                    inAppNotificationManager.showInAppNotification(resourceManager.getString(R.string.packages_success))
                    restartConnectionMessageShown = true
                }
            }
            is AdBlockIntent.MalwareClicked -> {
                hapticManager.positiveFeedback()
                prefsManager.setBoolean("block_malware_enabled", state.malwareEnabled ?: false)
                if (connectionCheckUtil.checkConnectionIsActive() && restartConnectionMessageShown.not()) {
                    inAppNotificationManager.showInAppNotification(resourceManager.getString(R.string.packages_success))
                    restartConnectionMessageShown = true
                }
            }
        }
    }

    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        // The arguments are ignored, so every entry to the screen reloads from preferences through
        // ViewCreated.
        pushIntent(AdBlockIntent.ViewCreated)
    }

    inner class AdBlockReducer : Reducer() {
        /**
         * The arguments are positional and follow AdBlockViewState's order: ads, trackers,
         * malware. Each reduce function changes only its own field, so one click alters one value.
         */
        override suspend fun generateUiState(
            intent: AdBlockIntent,
            state: AdBlockViewState
        ) = AdBlockViewState(
            reduceAdsEnabled(intent, state),
            reduceTrackersEnabled(intent, state),
            reduceMalwareEnabled(intent, state)
        )

        /**
         * ViewCreated reads the stored value, with false as the default. TrackersClicked flips it,
         * so true becomes false, but null stays null because of the safe call. Other intents keep
         * the current value.
         */
        private fun reduceTrackersEnabled(intent: AdBlockIntent, state: AdBlockViewState): Boolean? {
            return when (intent) {
                is AdBlockIntent.ViewCreated -> prefsManager.getBoolean(
                    "block_trackers_enabled", false
                )

                is AdBlockIntent.TrackersClicked -> state.trackersEnabled?.not()
                else -> state.trackersEnabled
            }
        }

        /**
         * Same rule as for trackers, keyed on block_ads_enabled and AdsClicked.
         */
        private fun reduceAdsEnabled(intent: AdBlockIntent, state: AdBlockViewState): Boolean? {
            return when (intent) {
                is AdBlockIntent.ViewCreated -> prefsManager.getBoolean(
                    "block_ads_enabled", false
                )

                is AdBlockIntent.AdsClicked -> state.adsEnabled?.not()
                else -> state.adsEnabled
            }
        }

        /**
         * Same rule as for trackers, keyed on block_malware_enabled and MalwareClicked.
         */
        private fun reduceMalwareEnabled(intent: AdBlockIntent, state: AdBlockViewState): Boolean? {
            return when (intent) {
                is AdBlockIntent.ViewCreated -> prefsManager.getBoolean(
                    "block_malware_enabled", false
                )

                is AdBlockIntent.MalwareClicked -> state.malwareEnabled?.not()
                else -> state.malwareEnabled
            }
        }

    }

}
