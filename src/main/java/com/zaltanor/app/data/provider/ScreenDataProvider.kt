package com.zaltanor.app.data.provider

import com.zaltanor.app.model.screenData.TvBrowserScreenData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the data handed to a screen that is opened next.
 */
@Singleton
class ScreenDataProvider @Inject constructor() {
    private var tvBrowserScreenData: TvBrowserScreenData? = null

    fun setTvBrowserScreenData(data: TvBrowserScreenData) {
        tvBrowserScreenData = data
    }
}
