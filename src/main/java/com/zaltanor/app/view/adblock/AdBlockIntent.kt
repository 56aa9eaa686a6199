/*
 * Closed set of screen events: ViewCreated plus one click event per blocking switch.
 */
package com.zaltanor.app.view.adblock

sealed class AdBlockIntent {
    data object ViewCreated : AdBlockIntent()
    data object AdsClicked : AdBlockIntent()
    data object TrackersClicked : AdBlockIntent()
    data object MalwareClicked : AdBlockIntent()
}
