/*
 * Holds the developer screen's flags and Firebase token, all false or empty by default.
 */
package com.zaltanor.app.view.devmode

data class DeveloperViewState(
    val devApiEnabled: Boolean = false,
    val firebaseToken: String = "",
    val networkLoggingEnabled: Boolean = false,
    val fbTokenRegisteredOnBackend: Boolean = false,
)
