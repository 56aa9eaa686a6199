package com.zaltanor.app.model

/**
 * Where the manual (APK) update stands, as shown by the menu's update entry.
 */
enum class UpdateStage {
    NONE, AVAILABLE, DOWNLOADING, DOWNLOADED
}
