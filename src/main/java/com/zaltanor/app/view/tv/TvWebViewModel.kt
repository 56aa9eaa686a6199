/*
 * Holds the TV browser's state and turns its intents into new states. The navigation arguments
 * supply the URL as a ViewCreated intent, and the reducer derives loading and url from each intent
 * and the previous state.
 */
package com.zaltanor.app.view.tv

import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Tv Only screen
 * A basic web browser
 * */
@HiltViewModel
class TvWebViewModel @Inject constructor(
) : BaseScreenViewModel<TvBrowserIntent, TvBrowserState>(
    TvBrowserState()
) {

    /**
     * Only a TvBrowser command with a non-null url pushes an intent; otherwise url stays null and
     * the screen loads nothing.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        (args as? NavigationCommand.TvBrowser)?.url?.let { url ->
            pushIntent(TvBrowserIntent.ViewCreated(url))
        }
    }

    override fun processSideActions(intent: TvBrowserIntent, state: TvBrowserState) {

    }

    override val reducer = TvBrowserReducer()

    /** UI reducer to handle [TvBrowserIntent]s and convert them to [TvBrowserState]s */
    inner class TvBrowserReducer : Reducer() {
        override suspend fun generateUiState(intent: TvBrowserIntent, state: TvBrowserState): TvBrowserState {
            return state.copy(
                loading = reduceLoading(intent, state),
                url = reduceUrl(intent, state)
            )
        }

        private fun reduceUrl(intent: TvBrowserIntent, state: TvBrowserState): String? = when(intent) {
            is TvBrowserIntent.ViewCreated -> intent.url
            else -> state.url
        }

        // This when has no else branch, so a new TvBrowserIntent subtype must be handled here. For
        // example, ViewCreated gives true, then PageLoaded gives false.
        private fun reduceLoading(intent: TvBrowserIntent, state: TvBrowserState): Boolean = when(intent) {
            is TvBrowserIntent.ViewCreated -> true
            TvBrowserIntent.PageLoaded -> false
        }
    }

}
