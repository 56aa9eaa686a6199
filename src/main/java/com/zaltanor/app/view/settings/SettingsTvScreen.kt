package com.zaltanor.app.view.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

data class SettingsTvScreen(private val command: NavigationCommand) :
    BaseScreen<SettingsTvIntent, SettingsTvViewState, SettingsTvViewModel>(command) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SettingsTvViewModel =
        hiltViewModel(store)

    @Composable
    override fun UpdateState(state: SettingsTvViewState, viewModel: SettingsTvViewModel) {
        // The same qualified frame composable and settings title as the phone screen.
        com.zaltanor.app.navigation.BaseScreen(
            state     = state,
            viewModel = viewModel,
            titleRes  = R.string.menu_item_settings
        ) {
            // Unlike the phone layout, the TV layout also gets the view model and navigation
            // command directly, not only the intent callback.
            SettingsTvLayout(
                viewModel = viewModel,
                command   = command,
                state     = state,
                userAction = viewModel::pushIntent
            )
        }
    }
}
