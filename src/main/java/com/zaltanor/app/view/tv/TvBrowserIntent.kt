package com.zaltanor.app.view.tv

/**
 * Intents specific to the different tasks that need to be performed or listened to
 * in regards to the [TvWebScreen].
 * */
sealed class TvBrowserIntent {
    /**
     * Carries the URL to load; the reducer stores it and turns loading on.
     */
    data class ViewCreated(val url: String) : TvBrowserIntent()
    data object PageLoaded : TvBrowserIntent()
}
