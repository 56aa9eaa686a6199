package com.zaltanor.app.view.packages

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
data class PackageScreen(
    private val command: NavigationCommand
) : BaseScreen<PackageIntent, PackageViewState, PackageViewModel>(command) {

    @Composable
    override fun UpdateState(
        state: PackageViewState,
        viewModel: PackageViewModel
    ) {
        val context = LocalContext.current
        // Keyless remember runs the TV check once and keeps the result across recompositions,
        // since the device type cannot change while the screen is shown.
        val isTv = remember {
            context.isRunningOnTv()
        }

        BaseScreen(state = state, viewModel = viewModel, titleRes = R.string.settings_packages) {
            PackageLayout(
                state = state,
                readOnly = isTv,
                userAction = viewModel::pushIntent
            )
        }
    }

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): PackageViewModel {
        // Scoped to the given store owner, so every call with that owner returns the same view
        // model instance.
        return hiltViewModel(store)
    }

}
