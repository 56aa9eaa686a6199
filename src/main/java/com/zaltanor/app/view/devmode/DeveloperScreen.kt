package com.zaltanor.app.view.devmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

@Stable
data class DeveloperScreen(
    private val command: NavigationCommand
) : BaseScreen<DeveloperIntent, DeveloperViewState, DeveloperViewModel>(command) {
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): DeveloperViewModel {
        // Scoped to the passed owner rather than the composition's local owner, so screens sharing
        // that owner get one instance.
        return hiltViewModel(store)
    }

    @Composable
    override fun UpdateState(state: DeveloperViewState, viewModel: DeveloperViewModel) {
        BaseScreen(state, viewModel, titleRes = R.string.settings_developer_mode) {
            DeveloperLayout(state, viewModel::pushIntent)
        }
    }
}

@Preview
@Composable
private fun DeveloperScreenPreview() {
    // The empty lambda drops every intent, so the preview renders without a view model.
    DeveloperLayout(DeveloperViewState(true)) { }
}
