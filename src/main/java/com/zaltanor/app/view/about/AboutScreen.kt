package com.zaltanor.app.view.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.isRunningOnTv

@Stable
data class AboutScreen(
    private val command: NavigationCommand,
) : BaseScreen<AboutIntent, AboutViewState, AboutViewModel>(command) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner) =
        hiltViewModel<AboutViewModel>(store)

    @Composable
    override fun UpdateState(state: AboutViewState, viewModel: AboutViewModel) {
        BaseScreen(state, viewModel, titleRes = R.string.menu_item_about) {
            val context = LocalContext.current
            // Evaluated once and remembered, so recomposition never re-queries the device type;
            // the chosen layout stays fixed while this content is composed.
            val onTv = remember { context.isRunningOnTv() }
            if (onTv) {
                // Keyed on viewModel, so the same handler instance survives recomposition and is
                // rebuilt only for a new view model.
                val tvIntentHandler = remember(viewModel) { viewModel::pushIntent }
                AboutTvLayout(state, tvIntentHandler)
            } else {
                val intentHandler = remember(viewModel) { viewModel::pushIntent }
                AboutLayout(state, intentHandler)
            }
        }
    }
}
