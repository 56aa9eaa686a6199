package com.zaltanor.app.view.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.SettingsSwitchItem

/** Sharing screen host that creates the Hilt view model and passes shared layout state. */
@Stable
data class SharingScreen(private val command: NavigationCommand) :
    BaseScreen<SharingIntent, SharingViewState, SharingViewModel>(navigationCommand = command) {

    @Composable
    override fun UpdateState(state: SharingViewState, viewModel: SharingViewModel) {
        BaseScreen(
            state = state,
            viewModel = viewModel,
            titleRes = R.string.settings_shadow_sharing
        ) {
            SharingLayout(
                viewState = state,
                onAction = viewModel::pushIntent
            )
        }
    }

    /**
     * Owner and Hilt factory both come from the same store, so the view model is scoped to that
     * owner and built with injected dependencies.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): SharingViewModel =
        hiltViewModel(store)
}

/**
 * The sharing switch and, under it, the text from the last refresh: the address and ports to set
 * on other devices while sharing works, otherwise why it does not. The switch only sends
 * ModeChangeClicked; the view model refuses it while shadow is not the chosen protocol.
 */
@Composable
fun SharingLayout(viewState: SharingViewState, onAction: (SharingIntent) -> Unit) {
    Column(
        modifier = Modifier
            .initialFocus()
            .fillMaxSize()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(24.dp))
        SettingsSwitchItem(
            title = stringResource(R.string.settings_shadow_sharing),
            checked = viewState.sharingModeEnabled,
            onChange = { onAction(SharingIntent.ModeChangeClicked) },
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = viewState.mainText ?: AnnotatedString(""),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.text.secondary,
        )
    }
}
