/*
 * Drives the developer settings screen. Each pushed intent goes through DeveloperReducer, which
 * builds a new DeveloperViewState, and through processSideActions, which clears logs or stores
 * toggles. Entering the screen queues ViewCreated, which loads the stored server flag,
 * network-logging flag and Firebase tokens from preferences. Each later switch intent flips one
 * flag and copies the other fields unchanged. The switch side actions write under the same keys
 * that ViewCreated reads, then show a restart notice.
 */
package com.zaltanor.app.view.devmode

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class DeveloperViewModel @Inject constructor(
    private val inAppNotificationManager: InAppNotificationManager,
    private val resourceManager: ResourceManager,
) : BaseScreenViewModel<DeveloperIntent, DeveloperViewState>(
    DeveloperViewState()
) {
    override val reducer: DeveloperReducer = DeveloperReducer()

    override fun processSideActions(
        intent: DeveloperIntent,
        state: DeveloperViewState
    ) {

        // Only ClearLogs and the two switch intents have side effects; ViewCreated and any other
        // intent fall through to the else branch.
        when (intent) {
            is DeveloperIntent.ClearLogs -> {
                logUtil.clearLog()
            }

            is DeveloperIntent.SwitchDomain -> {
                // Stores the devApiEnabled value of the state passed in, under test_server, the
                // same key reduceDevApiEnabled reads on ViewCreated.
                prefsManager.setBoolean(
                    "test_server",
                    state.devApiEnabled
                )

                // The value is only stored here, so the notice asks the user to restart.
                inAppNotificationManager.showInAppNotification(
                    resourceManager.getString(R.string.common_need_to_restart)
                )
            }
            is DeveloperIntent.SwitchNetworkLogging -> {
                // Follows the same pattern as SwitchDomain, under the key
                // reduceNetworkLoggingEnabled reads on ViewCreated.
                prefsManager.setBoolean(
                    "dev_network_logging_enabled",
                    state.networkLoggingEnabled
                )

                inAppNotificationManager.showInAppNotification(
                    resourceManager.getString(R.string.common_need_to_restart)
                )
            }
            else -> Unit
        }
    }

    /**
     * The arguments are ignored; entering the screen only queues ViewCreated so the reducer loads
     * stored values.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(DeveloperIntent.ViewCreated)
    }

    inner class DeveloperReducer : Reducer() {

        override suspend fun generateUiState(
            intent: DeveloperIntent,
            state: DeveloperViewState
        ): DeveloperViewState {
            // The arguments are positional and must follow the constructor order: devApiEnabled,
            // firebaseToken, networkLoggingEnabled, fbTokenRegisteredOnBackend.
            return DeveloperViewState(
                reduceDevApiEnabled(intent, state),
                reduceFirebaseToken(intent, state),
                reduceNetworkLoggingEnabled(intent, state),
                reduceFbTokenRegisteredOnBackend(intent, state),
            )
        }

        private fun reduceDevApiEnabled(
            intent: DeveloperIntent,
            state: DeveloperViewState,
        ): Boolean {
            // ViewCreated reads the stored flag, defaulting to false; SwitchDomain inverts the
            // current value, so true becomes false.
            return when (intent) {
                is DeveloperIntent.ViewCreated -> prefsManager.getBoolean("test_server", false)
                is DeveloperIntent.SwitchDomain -> !state.devApiEnabled
                else -> state.devApiEnabled
            }
        }

        private fun reduceFbTokenRegisteredOnBackend(
            intent: DeveloperIntent,
            state: DeveloperViewState,
        ): Boolean {
            return when (intent) {
                is DeveloperIntent.ViewCreated -> {
                    val updatedToken = prefsManager.getString("firebase_token")
                    val registeredToken = prefsManager.getString("synced_firebase_token")
                    // True only for a non-empty token equal to the synced one: "abc" and "abc"
                    // give true, but two empty values give false.
                    updatedToken.isNotEmpty() && updatedToken == registeredToken
                }
                else -> state.fbTokenRegisteredOnBackend
            }
        }

        private fun reduceFirebaseToken(
            intent: DeveloperIntent,
            state: DeveloperViewState,
        ): String {
            // Only ViewCreated refreshes the token; every other intent keeps the one already in
            // state.
            return when (intent) {
                is DeveloperIntent.ViewCreated -> prefsManager.getString("firebase_token")
                else -> state.firebaseToken
            }
        }

        private fun reduceNetworkLoggingEnabled(
            intent: DeveloperIntent,
            state: DeveloperViewState,
        ): Boolean {
            return when (intent) {
                is DeveloperIntent.ViewCreated -> prefsManager.getBoolean("dev_network_logging_enabled", false)
                is DeveloperIntent.SwitchNetworkLogging -> !state.networkLoggingEnabled
                else -> state.networkLoggingEnabled
            }
        }
    }
}
