package com.zaltanor.app.view.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

data class SettingsScreen(private val command: NavigationCommand) :
    BaseScreen<SettingsIntent, SettingsViewState, SettingsViewModel>(command) {

    /**
     * Bound to the given store owner, so recompositions reuse one view model instance.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SettingsViewModel =
        hiltViewModel(store)

    @Composable
    override fun UpdateState(state: SettingsViewState, viewModel: SettingsViewModel) {
        // The qualified name calls the package-level BaseScreen composable, which frames the
        // content under the settings title, not the class extended here.
        com.zaltanor.app.navigation.BaseScreen(
            state    = state,
            viewModel = viewModel,
            titleRes = R.string.menu_item_settings
        ) {
            SettingsLayout(
                state       = state,
                userAction  = viewModel::pushIntent
            )
        }
    }
}
