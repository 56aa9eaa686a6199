package com.zaltanor.app.view.locations

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

@Suppress("FunctionName")
@Stable
data class LocationScreen(private val command: NavigationCommand) :
    BaseScreen<LocationIntent, LocationViewState, LocationViewModel>(command) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): LocationViewModel {
        // The view model is taken from the given store, so everything using that store shares one
        // instance and its lifetime.
        return hiltViewModel<LocationViewModel>(viewModelStoreOwner = store)
    }

    @Composable
    override fun UpdateState(state: LocationViewState, viewModel: LocationViewModel) {
        BaseScreen(
            state,
            viewModel,
            titleRes = R.string.locations_title,
            navigationIcon = Icons.Filled.Close,
            contentColor = AppTheme.colors.icon.home,
            color = AppTheme.colors.background.general
        ) {
            val darkTheme = viewModel.themeManager.isCurrentlyDarkMode()
            // Keyed on the view model so LocationLayout gets the same callback across
            // recompositions instead of a new lambda each time.
            val userAction = remember(viewModel) { viewModel::pushIntent }
            LocationLayout(darkTheme, state, userAction)
        }
    }

}
