package com.zaltanor.app.view.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

/** Sharing screen host that creates the Hilt view model and passes shared layout state. */
@Stable
data class SharingScreen(private val command: NavigationCommand) :
    BaseScreen<SharingIntent, SharingViewState, SharingViewModel>(command = command) {

    @Composable
    override fun UpdateState(state: SharingViewState, viewModel: SharingViewModel) {
        BaseScreen(
            state = state,
            viewModel = viewModel,
            labelId = R.string.settings_shadow_sharing
        ) {
            SharingLayout(
                viewState = state,
                onAction = viewModel::action
            )
        }
    }

    /**
     * Owner and Hilt factory both come from the same store, so the view model is scoped to that
     * owner and built with injected dependencies.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SharingViewModel =
        viewModel(viewModelStoreOwner = store, factory = createHiltViewModelFactory(store))
}
