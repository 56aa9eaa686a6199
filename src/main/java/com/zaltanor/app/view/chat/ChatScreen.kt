package com.zaltanor.app.view.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

@Stable
data class ChatScreen(private val command: NavigationCommand) :
    BaseScreen<ChatViewIntent, ChatViewState, ChatViewModel>(command) {

    /**
     * This Composable is responsible for updating the UI according to [ChatViewState].
     * */
    @Composable
    override fun UpdateState(
        state: ChatViewState,
        viewModel: ChatViewModel
    ) = BaseScreen(
        state = state,
        viewModel = viewModel,
        titleRes = R.string.menu_item_support,
        actionIcon = ImageVector.vectorResource(R.drawable.ic_log_vector),
        onActionClick = { viewModel.pushIntent(ChatViewIntent.ShowLog) }
    ) {
        // Only the intent callback is passed down, so the layout can send intents without any
        // other access to the ViewModel.
        ChatLayout(state, viewModel::pushIntent)
    }
    
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): ChatViewModel {
        // Hilt scopes the ViewModel to the given store owner, so the same instance is returned for
        // as long as that owner lives.
        return hiltViewModel(store)
    }
}
