/*
 * Exposes fixed keys of a string map as read-only properties. Each getter looks its key up on
 * every access and returns an empty string when the key is absent.
 */
package com.zaltanor.app.network.model.response

/**
 * With the default empty map, every property returns an empty string.
 */
class Translation(private val values: Map<String, String> = emptyMap()) {
    val aboutText get() = values["about-text"] ?: ""
    val gboxWarning get() = values["gbox-warning"] ?: ""
    val sharingDisabled get() = values["sharing-disabled"] ?: ""
    val sharingEnabled get() = values["sharing-enabled"] ?: ""
    val subnetSplitMainSwitch get() = values["subnet-split-main-switch"] ?: ""
    val subnetSplitTooltip get() = values["subnet-split-main-tooltip"] ?: ""
    val supportPopupText get() = values["support-popup"] ?: ""
    val supportPopupBlockedText get() = values["support-popup-blocked"] ?: ""
    val supportPlaceholderText get() = values["support-background"] ?: ""
}
