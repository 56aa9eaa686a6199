/*
 * Hosts the Home screen. It gets a Hilt view model from the given store owner and wraps the
 * content in the shared BaseScreen frame with Home colors and a menu icon. It then picks a TV or
 * touch layout. Both layouts get the current state and viewModel::pushIntent, so every user action
 * returns as a HomeIntent.
 */
package com.zaltanor.app.view.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.isRunningOnTv

@Stable
class HomeScreen(navigationCommand: NavigationCommand) :
    BaseScreen<HomeIntent, HomeState, HomeViewModel>(navigationCommand) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): HomeViewModel = hiltViewModel(store)

    @Composable
    override fun UpdateState(state: HomeState, viewModel: HomeViewModel) {
        BaseScreen(
            state = state,
            viewModel = viewModel,
            color = AppTheme.colors.background.home,
            navigationIcon = ImageVector.vectorResource(R.drawable.ic_menu_home_button),
            contentColor = AppTheme.colors.icon.home,
            onNavigationClick = { viewModel.pushIntent(HomeIntent.OpenDrawer) }
        ) {
            val context = LocalContext.current
            // remember keeps the TV check from running again on every recomposition of this
            // content.
            val runningOnTv = remember { context.isRunningOnTv() }
            if (runningOnTv) {
                // The TV layout gets the same state and callback as the touch layout, passed by
                // position.
                HomeTvLayout(state, viewModel::pushIntent)
            } else {
                HomeLayout(
                    state = state,
                    userAction = viewModel::pushIntent
                )
            }
        }
    }
}
