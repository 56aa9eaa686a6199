package com.zaltanor.app.view.about

/**
 * Defaults describe the screen before ViewCreated: no text, no version, no version taps counted.
 */
data class AboutViewState(
    val description: String = "",
    val version: String = "",
    val versionClickCount: Int = 0,
)
