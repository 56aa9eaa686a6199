package com.zaltanor.app.view

import com.zaltanor.app.view.MainViewModel.MainViewIntent.ProgressUpdate

import kotlinx.coroutines.flow.FlowCollector

/**
 * Just a [FlowCollector] to collect the update download progress.
 */
class UpdateProgressCollector(private val model: MainViewModel): FlowCollector<Int> {
    /**
     * The value is logged as a percent and pushed unchanged, without clamping.
     */
    override suspend fun emit(value: Int) {
        model.logUtil.setLog("Update download progress: $value%")
        model.pushIntent(ProgressUpdate(value))
    }
}
