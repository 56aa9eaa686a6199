/*
 * Holds the state and side effects of the About screen. Each intent goes through the reducer,
 * which builds a new view state field by field, and through processSideActions, which opens links,
 * sends logs, shows notifications and toggles the developer flag in preferences. Side actions can
 * push further intents, such as ResetCounter or OnError, which then pass through the same reducer.
 * The screen's first content comes from obtainScreenArguments, which pushes ViewCreated.
 */
package com.zaltanor.app.view.about

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.util.GlobalEventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val inAppNotificationManager: InAppNotificationManager,
    private val resourceManager: ResourceManager,
    private val repository: GeneralRepository
) : BaseScreenViewModel<AboutIntent, AboutViewState>(initialState = AboutViewState()) {

    override val reducer = AboutReducer()

    inner class AboutReducer : Reducer() {

        override suspend fun generateUiState(
            intent: AboutIntent,
            state: AboutViewState
        ): AboutViewState {
            // Each field is reduced on its own from the same intent, so one intent can update
            // several fields while the others keep their previous values.
            return AboutViewState(
                description = reduceDescription(intent, state),
                version = reduceVersion(intent, state),
                versionClickCount = reduceClickCounter(intent, state)
            )
        }

        private fun reduceDescription(intent: AboutIntent, state: AboutViewState) = when(intent) {
            is AboutIntent.ViewCreated -> {
                // An empty translated text counts as missing, so a blank translation falls back to
                // the bundled string resource.
                val translation = prefsManager.getCurrentTranslation()?.aboutText?.ifEmpty { null }

                translation ?: resourceManager.getString(R.string.about_description)
            }
            else -> state.description
        }

        private fun reduceVersion(intent: AboutIntent, state: AboutViewState) = when(intent) {
            is AboutIntent.ViewCreated -> "Version: " + resourceManager.getVersion()
            else -> state.version
        }

        // ResetCounter sets the count back to 0, so the developer toggle needs a fresh run of
        // clicks each time.
        private fun reduceClickCounter(intent: AboutIntent, state: AboutViewState) = when (intent) {
            is AboutIntent.VersionClicked -> state.versionClickCount + 1
            is AboutIntent.ResetCounter -> 0
            else -> state.versionClickCount
        }
    }

    override fun processSideActions(intent: AboutIntent, state: AboutViewState) {
        when (intent) {
            is AboutIntent.OnError -> inAppNotificationManager.showInAppNotification(intent.message)
            is AboutIntent.VersionClicked -> {
                // The toggle fires only when the count passed in here equals exactly 10, and it
                // then pushes ResetCounter so the count restarts from 0.
                if(state.versionClickCount == 10) {
                    val devModeActive = prefsManager.getBoolean("developer_mode", false)
                    prefsManager.setBoolean("developer_mode", !devModeActive)
                    // The message reports the new state, so a flag that was true before the toggle
                    // shows the "off" text.
                    val message = if(devModeActive) resourceManager.getString(R.string.about_developer_off) else resourceManager.getString(R.string.about_developer_on)
                    inAppNotificationManager.showInAppNotification(message)

                    pushIntent(AboutIntent.ResetCounter)
                }
            }
            is AboutIntent.ToSClicked -> {
                openUrl(resourceManager.getString(R.string.tos_url), intent.runningOnTv)
            }
            is AboutIntent.PrivacyPolicyClicked -> {
                openUrl(resourceManager.getString(R.string.privacy_policy_url), intent.runningOnTv)
            }
            is AboutIntent.AboutClicked -> {
                // The About link always passes false, so it opens through the global link event
                // and never in the TV browser.
                openUrl(resourceManager.getString(R.string.about_url), false)
            }
            is AboutIntent.RefundClicked -> {
                openUrl(resourceManager.getString(R.string.refund_url), intent.runningOnTv)
            }
            is AboutIntent.LogsClicked -> {
                // The send runs on the IO dispatcher, and any failure becomes an OnError intent,
                // which shows its message as a notification; a null message becomes "unknown
                // error".
                launch(Dispatchers.IO, onError = { pushIntent(AboutIntent.OnError(it.message ?: "unknown error")) }) {
                    repository.sendLog()
                    inAppNotificationManager.showInAppNotification(resourceManager.getString(R.string.about_send_success))
                }
            }
            else -> Unit
        }
    }

    private fun openLink(url: String) {
        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenLink(url))
    }

    private fun openTvBrowser(url: String) {
        navigator.navigate(NavigationCommand.TvBrowser(url, 0))
    }

    private fun openUrl(url: String, runningOnTv: Boolean) {
        val convertedUrl = url.replace(DOMAIN, prefsManager.getString("site_url"))
        if (runningOnTv) {
            val tvUrlParams = "&lang=" + prefsManager.getString("locale") + "&theme=dark"
            val tvUrl = "$convertedUrl?platform=android$tvUrlParams"
            openTvBrowser(tvUrl)
        } else openLink(convertedUrl)
    }

    override fun <T: NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(AboutIntent.ViewCreated)
    }

    companion object {
        /**
         * Literal placeholder in the URL resources that openUrl replaces with the "site_url"
         * preference.
         */
        const val DOMAIN = "DOMAIN"
    }
}
