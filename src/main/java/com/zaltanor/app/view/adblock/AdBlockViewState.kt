/*
 * Every field stays null in the initial state until ViewCreated loads it from preferences.
 */
package com.zaltanor.app.view.adblock

data class AdBlockViewState(
    val adsEnabled: Boolean? = null,
    val trackersEnabled: Boolean? = null,
    val malwareEnabled: Boolean? = null
)
