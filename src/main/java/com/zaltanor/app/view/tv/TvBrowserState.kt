package com.zaltanor.app.view.tv

/**
 * State of the [TvWebScreen]: the page to load, and whether it is still loading.
 */
data class TvBrowserState(
    val url: String? = null,
    val loading: Boolean = false,
)
