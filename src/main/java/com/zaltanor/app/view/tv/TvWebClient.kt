package com.zaltanor.app.view.tv

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps navigation inside the WebView and reports each finished page, so the screen can turn its
 * loading state off.
 */
class TvWebClient(private val onPageLoaded: () -> Unit) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoaded()
    }
}
