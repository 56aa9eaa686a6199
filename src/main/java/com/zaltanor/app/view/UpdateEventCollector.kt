/*
 * Turns update events from a collected flow into view model intents. The only state shared is the
 * MainViewModel passed in, and each handled UpdateEvent value maps to one intent sent through its
 * pushIntent.
 */
package com.zaltanor.app.view

import com.zaltanor.app.domain.UpdateManager.UpdateEvent
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ManualUpdateAvailable
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ManualUpdateDownloaded
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ManualUpdateError
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ManualUpdateInProgress
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ResetManualUpdateProcess
import com.zaltanor.app.view.MainViewModel.MainViewIntent.ShowUpdateSnackbar

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] to handle [UpdateEvent]s.
 */
class UpdateEventCollector(private val model: MainViewModel): FlowCollector<UpdateEvent> {
    /**
     * Each emission makes one pushIntent call, in the order the events are emitted.
     */
    override suspend fun emit(value: UpdateEvent) {
        when (value) {
            // GMS_DOWNLOAD_COMPLETE is the only event here that shows a snackbar; the others feed
            // the manual update intents.
            UpdateEvent.GMS_DOWNLOAD_COMPLETE -> {
                model.pushIntent(ShowUpdateSnackbar)
            }
            UpdateEvent.MANUAL_DOWNLOAD_AVAILABLE -> {
                model.pushIntent(ManualUpdateAvailable)
            }
            // This event carries no percentage; numeric progress is pushed as ProgressUpdate by
            // UpdateProgressCollector.
            UpdateEvent.DOWNLOAD_IN_PROGRESS -> {
                model.pushIntent(ManualUpdateInProgress)
            }
            UpdateEvent.MANUAL_DOWNLOAD_COMPLETE -> {
                model.pushIntent(ManualUpdateDownloaded)
            }
            UpdateEvent.RESET -> {
                model.pushIntent(ResetManualUpdateProcess)
            }
            UpdateEvent.ERROR -> {
                model.pushIntent(ManualUpdateError)
            }
        }
    }
}
