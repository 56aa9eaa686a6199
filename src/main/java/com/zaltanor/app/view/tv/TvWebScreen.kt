/*
 * Shows a full-screen WebView for the URL held in TvBrowserState, with a centered progress spinner
 * while the state says it is loading. A ViewCreated intent in the view model sets the URL and
 * turns loading on, the WebView loads that URL, and the callback given to TvWebClient pushes
 * PageLoaded back to the view model, which turns loading off. The WebView's tag remembers the last
 * URL it was told to load, so recompositions reload only when the state's URL changes.
 */
package com.zaltanor.app.view.tv

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

/**
 * Tv Only screen
 * A basic web browser
 * */
@Stable
data class TvWebScreen(private val command: NavigationCommand) :
    BaseScreen<TvBrowserIntent, TvBrowserState, TvWebViewModel>(command) {

    @Composable
    override fun UpdateState(
        state: TvBrowserState, viewModel: TvWebViewModel
    ) {
        // Null when the command is not a TvBrowser command; the null is then passed on as the
        // title.
        val name = ((command as? NavigationCommand.TvBrowser)?.name)
        BaseScreen(
            state = state,
            viewModel = viewModel,
            titleRes = name,
            actionIcon = Icons.Filled.Close,
        ) {
            Box(
                modifier = Modifier.fillMaxSize().background(AppTheme.colors.background.general),
                contentAlignment = Alignment.Center
            ) {

                // The WebView is created once by the factory, while update runs again on later
                // recompositions with the newest state.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        WebView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            settings.javaScriptEnabled = true
                            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                            settings.domStorageEnabled = true
                            // Loading ends only through this callback pushing PageLoaded; if it
                            // never runs, the spinner stays visible.
                            webViewClient = TvWebClient {
                                viewModel.pushIntent(TvBrowserIntent.PageLoaded)
                            }
                            webChromeClient = WebChromeClient()
                            // Setting the tag before the first load lets update see the URL as
                            // already loaded, so the page is not loaded twice.
                            state.url?.let { tag = it; loadUrl(it) }
                        }
                    },
                    update = { webView ->
                        state.url?.takeIf { it != webView.tag }?.let { webView.tag = it; webView.loadUrl(it) }
                    })

                // Drawn after the WebView in the same Box, so the spinner sits centered on top of
                // the page.
                if (state.loading)
                    CircularProgressIndicator(
                        color = AppTheme.colors.background.accent
                    )
            }

        }
    }

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): TvWebViewModel =
        hiltViewModel(store)
}
