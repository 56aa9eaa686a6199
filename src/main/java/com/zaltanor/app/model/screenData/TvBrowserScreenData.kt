package com.zaltanor.app.model.screenData

/**
 * The page the TV browser opens.
 */
data class TvBrowserScreenData(val url: String)
