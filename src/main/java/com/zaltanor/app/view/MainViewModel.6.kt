package com.zaltanor.app.view

import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.model.ManualUpdateDialog
import com.zaltanor.app.model.Notification
import com.zaltanor.app.model.UpdateAvailableDialog
import com.zaltanor.app.model.UpdateDownloadedDialog
import com.zaltanor.app.model.UpdateInProgressDialog
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.view.auth.AuthScreen
import com.zaltanor.app.view.sessions.SessionsScreen
import com.zaltanor.app.view.tv.TvWebScreen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.cancellable

/**
 * The screen state is derived only through MainReducer, one intent at a time.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val updateManager : UpdateManager,
    private val authRepository: AuthRepository,
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>() {

    companion object

    // Builds the next view state from the current one for each intent.
    inner class MainReducer : Reducer() {

        override suspend fun generateUiState(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): MainViewState {
            // Arguments are positional, so this order must match the MainViewState constructor.
            // Every intent passes through every reducer, so each reducer must return its current
            // value for intents it does not handle.
            return MainViewState(
                reduceHeader(intent, currentState),
                reduceLoading(intent, currentState),
                reduceUpdateVisible(intent, currentState),
                reduceMessages(intent, currentState),
                reduceDrawerVisibility(intent, currentState),
                reduceMenuRoute(intent, currentState),
                reduceDrawerCollapsed(intent, currentState),
                reduceManualUpdateReady(intent, currentState),
                reduceUpdatePercent(intent, currentState),
                reduceManualUpdateDialog(intent, currentState),
                reduceIsAuthorized(intent, currentState),
                reduceLogoutDialog(intent, currentState),
                reducePermissionDialog(intent, currentState),
                reduceSupportBlockedDialog(intent, currentState),
                reduceSupportBlockedText(intent, currentState)
            )
        }

        private fun reduceDrawerCollapsed(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // A menu click always collapses the drawer. Otherwise SetDrawerVisibility.hidden maps
            // directly to collapsed.
            return when (intent) {
                is MainViewIntent.MenuItemClicked -> {
                    true
                }

                is MainViewIntent.SetDrawerVisibility -> {
                    intent.hidden
                }
                else -> {
                    currentState.drawerCollapsed
                }
            }
        }
        private fun reduceDrawerVisibility(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ScreenCommandChanged -> {
                    // The drawer is disabled on the auth, sessions and TV web screens and enabled
                    // on any other screen.
                    intent.screen !is AuthScreen &&
                            intent.screen !is SessionsScreen &&
                            intent.screen !is TvWebScreen
                }

                is MainViewIntent.ViewCreated -> {
                    // On creation the drawer is enabled only for an authorized user.
                    // reduceIsAuthorized queries authRepository separately, so each ViewCreated
                    // checks authorization twice.
                    val userSessionCreated = authRepository.isAuthorized()
                    logUtil.setLog("MainView Created:  set drawerEnabled $userSessionCreated")
                    userSessionCreated
                }

                else -> {
                    currentState.drawerEnabled
                }
            }
        }

        private fun reduceHeader(
            intent: MainViewIntent,
            currentState: MainViewState
        ): Header {
            return when (intent) {
                is MainViewIntent.SetHeader -> {
                    intent.header
                }

                else -> {
                    currentState.header
                }
            }
        }

        private fun reduceIsAuthorized(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ViewCreated -> {
                    val userSessionCreated = authRepository.isAuthorized()
                    logUtil.setLog("MainView Created:  set isAuthorized $userSessionCreated")
                    userSessionCreated
                }
                is MainViewIntent.Logout -> {
                    logUtil.setLog("MainView Logout: set isAuthorized false")
                    false
                }
                else -> {
                    currentState.isAuthorized
                }
            }
        }

        private fun reduceLoading(
            intent: MainViewIntent,
            currentState: MainViewState
        ): Boolean {
            // Logout turns loading on. It stays on until ViewCreated, ScreenChanged or
            // LogoutFailure arrives.
            return when (intent) {
                is MainViewIntent.ViewCreated,
                is MainViewIntent.ScreenChanged,
                is MainViewIntent.LogoutFailure -> {
                    false
                }
                is MainViewIntent.Logout -> {
                    true
                }
                else -> {
                    currentState.loading
                }
            }
        }

        private fun reduceLogoutDialog(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ShowLogoutDialog -> {
                    true
                }
                is MainViewIntent.DismissLogoutDialog -> {
                    false
                }
                is MainViewIntent.LogoutConfirmed -> {
                    false
                }
                else -> {
                    currentState.showLogoutDialog
                }
            }
        }

        private fun reduceManualUpdateDialog(
            intent: MainViewIntent,
            currentState: MainViewState
        ): ManualUpdateDialog? {
            return when (intent) {
                is MainViewIntent.ManualUpdateAvailable -> {
                    // The available dialog also appears on the first user session when
                    // checkIfUpdateDialogAllowed() is false. When neither holds, the existing
                    // dialog is kept rather than cleared.
                    if (checkIfUpdateDialogAllowed() || prefsManager.isFirstUserSession()) {
                        UpdateAvailableDialog(
                            onDownload = {
                                pushIntent(MainViewIntent.StartManualDownload)
                            },
                            onDismiss = { pushIntent(MainViewIntent.DismissManualUpdateDialog) }
                        )
                    } else {
                        currentState.manualUpdateDialog
                    }
                }

                is MainViewIntent.ManualUpdateInProgress,
                MainViewIntent.StartManualDownload -> {
                    // Unlike the available and downloaded dialogs, the in-progress dialog has no
                    // first-session exception.
                    if (checkIfUpdateDialogAllowed()) {
                        // Wrapping progressFlow in cancellable() makes collection check for
                        // cancellation on each emission, so collecting stops once its scope is
                        // cancelled.
                        UpdateInProgressDialog(
                            onHide = { pushIntent(MainViewIntent.HideManualUpdateDialog) },
                            onCancel = { pushIntent(MainViewIntent.CancelUpdateDownload) },
                            progress = updateManager.progressFlow.cancellable()
                        )
                    } else {
                        currentState.manualUpdateDialog
                    }
                }

                MainViewIntent.ManualUpdateDownloaded -> {
                    if (checkIfUpdateDialogAllowed() || prefsManager.isFirstUserSession()) {
                        UpdateDownloadedDialog(
                            onInstall = { pushIntent(MainViewIntent.OpenUpdateApk) },
                            onDismiss = { pushIntent(MainViewIntent.DismissManualUpdateDialog) }
                        )
                    } else {
                        currentState.manualUpdateDialog
                    }
                }

                // These intents close any update dialog. OpenUpdateApk closes it while the stage
                // returns to AVAILABLE.
                MainViewIntent.ManualUpdateError,
                MainViewIntent.DismissManualUpdateDialog,
                MainViewIntent.HideManualUpdateDialog,
                MainViewIntent.OpenUpdateApk,
                MainViewIntent.ResetManualUpdateProcess ->
                    null
                else -> {
                    currentState.manualUpdateDialog
                }
            }
        }

        private fun reduceManualUpdateReady(
            intent: MainViewIntent,
            currentState: MainViewState
        ): UpdateStage {
            return when (intent) {
                is MainViewIntent.ResetManualUpdateProcess -> {
                    UpdateStage.NONE
                }
                is MainViewIntent.ManualUpdateAvailable,
                MainViewIntent.ManualUpdateError,
                MainViewIntent.CancelUpdateDownload,
                MainViewIntent.OpenUpdateApk -> {
                    UpdateStage.AVAILABLE
                }

                is MainViewIntent.ManualUpdateInProgress,
                MainViewIntent.StartManualDownload -> {
                    UpdateStage.DOWNLOADING
                }

                MainViewIntent.ManualUpdateDownloaded -> {
                    UpdateStage.DOWNLOADED
                }

                else -> {
                    currentState.manualUpdateStage
                }
            }
        }

        private fun reduceUpdatePercent(
            intent: MainViewIntent,
            currentState: MainViewState
        ): Int {
            return when (intent) {
                is MainViewIntent.ProgressUpdate -> {
                    intent.progress
                }

                // The percent resets to 0 once the download finishes, errors or is reset. For
                // example, ProgressUpdate(100) followed by ManualUpdateDownloaded leaves 0.
                MainViewIntent.ManualUpdateDownloaded,
                MainViewIntent.ResetManualUpdateProcess,
                MainViewIntent.ManualUpdateError -> {
                    0
                }

                else -> {
                    currentState.updatePercent
                }
            }
        }

        private fun reduceMenuRoute(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): MenuRoute {
            return when (intent) {
                is MainViewIntent.MenuItemSelected -> {
                    // An entry with an empty route keeps the current route instead of selecting
                    // it.
                    if (intent.menuRoute.route.isEmpty()) currentState.currentRoute else intent.menuRoute
                }
                is MainViewIntent.ScreenCommandChanged -> {
                    // Showing the auth screen resets the selected route to HOME. Other screens
                    // keep it.
                    when (intent.screen) {
                        is AuthScreen -> MenuRoute.HOME
                        else -> currentState.currentRoute
                    }
                }
                else -> {
                    currentState.currentRoute
                }
            }
        }


        private fun reduceMessages(
            intent : MainViewIntent,
            currentState: MainViewState
        ) : List<Notification> {
            when (intent) {
                is MainViewIntent.ShowMessage -> {
                    val currentNotifications = currentState.notifications
                    // Duplicates are matched by text, not id. A second notification with the same
                    // text but a new id is dropped, so at most one entry per text is shown.
                    val notExist = currentNotifications.isNullOrEmpty() ||
                            currentNotifications.none { it.text == intent.notification.text }
                    return if (notExist) {
                        currentState.notifications + intent.notification
                    } else {
                        currentState.notifications
                    }
                }

                is MainViewIntent.DismissMessage -> {
                    // Removes every entry with this id. An unknown id leaves the list unchanged.
                    return currentState.notifications.filterNot { it.id == intent.id }
                }
                else -> {
                    return currentState.notifications
                }
            }
        }

        private fun reduceUpdateVisible(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ShowUpdateSnackbar -> true
                is MainViewIntent.DismissUpdateSnackbar -> false
                else -> {
                    currentState.updateVisible
                }
            }
        }


        private fun reducePermissionDialog(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            return when (intent) {
                is MainViewIntent.ShowPermissionDialog -> true
                is MainViewIntent.DismissPermissionDialog -> false
                else -> currentState.showPermissionDialog
            }
        }

        private fun reduceSupportBlockedDialog(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): Boolean {
            // Choosing the FAQ hides the dialog but keeps its text. Only DismissSupportBlocked
            // clears the text back to "".
            return when (intent) {
                is MainViewIntent.SupportBlockedLoaded -> true
                is MainViewIntent.DismissSupportBlocked,
                is MainViewIntent.SupportBlockedFaqSelected -> false
                else -> currentState.showSupportBlockedDialog
            }
        }

        private fun reduceSupportBlockedText(
            intent: MainViewIntent,
            currentState: MainViewState,
        ): String {
            return when (intent) {
                is MainViewIntent.SupportBlockedLoaded -> intent.text
                is MainViewIntent.DismissSupportBlocked -> ""
                else -> currentState.supportBlockedText
            }
        }
    }

    /**
     * Both fields default to empty strings until a SetHeader intent supplies values.
     */
    data class Header(val email: String = "", val id: String = "")

    sealed class MainViewIntent {
        data object CancelUpdateDownload : MainViewIntent()
        data class ClickAndSelected(val menuRoute: MenuRoute) : MainViewIntent()
        data class ClearUserNotifications(val onlySupport: Boolean) : MainViewIntent()
    }
}
