/*
 * Passes each emitted UiState straight to the view model's refreshData.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.model.UiState
import kotlinx.coroutines.flow.FlowCollector

private class SettingsTvUiStateCollector(
    private val viewModel: SettingsTvViewModel,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        viewModel.refreshData(value)
    }
}
