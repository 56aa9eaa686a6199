/*
 * Hooks the ad-block layout into the generic BaseScreen: UpdateState wraps the layout in
 * BaseScreen with the block screen title and forwards each layout event to the view model's
 * pushIntent, while provideViewModel resolves the view model through Hilt, scoped to the given
 * store owner.
 */
package com.zaltanor.app.view.adblock

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

data class AdBlockScreen(
    private val command: NavigationCommand
) : BaseScreen<AdBlockIntent, AdBlockViewState, AdBlockViewModel>(command) {

    @Composable
    override fun UpdateState(
        state: AdBlockViewState,
        viewModel: AdBlockViewModel
    ) {
        BaseScreen(state, viewModel, R.string.block_screen_title) {
            AdBlockLayout(
                state,
                viewModel::pushIntent
            )
        }
    }

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): AdBlockViewModel {
        return hiltViewModel(store)
    }
}
