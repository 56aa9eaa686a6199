/*
 * Shows the sessions screen inside the shared BaseScreen scaffold and picks a TV or regular layout
 * from a device check. Both layouts send user actions to the view model's pushIntent. A local
 * showFaq flag links the toolbar's FAQ action to the tips shown by the regular layout.
 */
package com.zaltanor.app.view.sessions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.isRunningOnTv

@Stable
class SessionsScreen(navigationCommand: NavigationCommand) :
    BaseScreen<SessionIntent, SessionsState, SessionsViewModel>(navigationCommand) {

    @Composable
    override fun UpdateState(
        state: SessionsState,
        viewModel: SessionsViewModel,
    ) {
        val context = LocalContext.current
        // The TV check runs once and is kept across recompositions rather than being re-evaluated
        // each time.
        val isTv = remember { context.isRunningOnTv() }
        // Set to true by the toolbar action and back to false by the layout's cancelTips callback.
        var showFaq by remember { mutableStateOf(false) }

        BaseScreen(
            state = state,
            viewModel = viewModel,
            titleRes = R.string.sessions_title,
            // The FAQ action is only offered outside of TV mode
            actionIcon = if (!isTv) ImageVector.vectorResource(R.drawable.ic_menu_faq) else null,
            onActionClick = { showFaq = true },
        ) {
            // The TV layout takes no tips flag, so showFaq has no effect in this branch.
            if (isTv) {
                SessionsTvLayout(
                    state = state,
                    userAction = viewModel::pushIntent,
                )
            } else {
                SessionsLayout(
                    state = state,
                    showTips = showFaq,
                    userAction = viewModel::pushIntent,
                    cancelTips = { showFaq = false },
                )
            }
        }
    }

    /**
     * Hilt ties the view model to the given owner, so the same owner returns the same instance.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SessionsViewModel =
        hiltViewModel(store)
}
