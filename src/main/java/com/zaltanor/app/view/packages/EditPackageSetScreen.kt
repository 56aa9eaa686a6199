package com.zaltanor.app.view.packages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

@Stable
data class EditPackageSetScreen(private val command: NavigationCommand) :
    BaseScreen<EditPackageSetIntent, EditPackageSetViewState, EditPackageSetViewModel>(command) {

    @Composable
    override fun UpdateState(state: EditPackageSetViewState, viewModel: EditPackageSetViewModel) {
        // The title is the name of the edited set, if any
        val title = (command as? NavigationCommand.EditSet)?.set?.name

        BaseScreen(state, viewModel, title = title) {
            // Remembered per view model, so the layout gets the same callback instance on every
            // recomposition instead of a fresh method reference.
            val onIntent = remember(viewModel) { viewModel::pushIntent }
            EditPackageSetLayout(state, onIntent)
        }
    }

    /**
     * The Hilt factory creates the view model in the given store. A store without default creation
     * extras gets empty extras instead.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): EditPackageSetViewModel =
        hiltViewModel(store)
}
