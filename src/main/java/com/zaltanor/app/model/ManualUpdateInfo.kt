package com.zaltanor.app.model

/**
 * What the menu shows of a manual update: its stage and, while downloading, the percent done.
 */
data class ManualUpdateInfo(val stage: UpdateStage, val percent: Int)
