/*
 * Renders the support chat screen, in which ChatScreen obtains its ViewModel through Hilt and
 * wraps ChatLayout in the shared BaseScreen frame, adding a log action button. ChatLayout reads
 * everything it shows from ChatViewState and reports each user action back as a ChatViewIntent
 * through its callback, so it keeps no state of its own. The message list and the empty-state hint
 * occupy the same area above the input, and only one of them is visible at a time. The log viewer
 * replaces the input while it is open, and the FAQ dialog appears on top when enabled.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.LogViewer
import com.zaltanor.app.view.chat.viewholder.ChatInput
import com.zaltanor.app.view.chat.viewholder.ChatMessage
import com.zaltanor.app.view.settings.ConfirmationDialog
import java.util.Calendar
import java.util.Date

/**
 * Holds only the navigation command, which it hands to BaseScreen together with the intent, state
 * and ViewModel types.
 */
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
        // The pushIntent reference sends every intent from the layout straight to the ViewModel.
        ChatLayout(state, viewModel::pushIntent)
    }
    
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): ChatViewModel {
        // The ViewModel is scoped to the given store owner, so it persists across recompositions
        // of this screen.
        return hiltViewModel(store)
    }
}

@Composable
fun ChatLayout(
    state: ChatViewState,
    userAction: (ChatViewIntent) -> Unit
) {
    // Used only to resolve the FAQ dialog's strings.
    val context = LocalContext.current

    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.general)
                .imePadding()
    ) {
        // Both chatList and hint are bounded below by the top of input, so neither runs under the
        // input bar.
        val (chatList, hint, input) = createRefs()

        // Chat messages list
        LazyColumn(
            reverseLayout = true,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .constrainAs(chatList) {
                        centerHorizontallyTo(parent)
                        top.linkTo(parent.top)
                        bottom.linkTo(input.top, 4.dp)
                        // Gone when empty, which lets the hint take the same space instead.
                        visibility = if (state.chatMessages.isNotEmpty()) Visibility.Visible else Visibility.Gone
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    }
        ) {
            // With reverseLayout, index 0 sits at the bottom, so sorting newest first places the
            // latest message right above the input.
            val mList = state.chatMessages.toList().sortedByDescending { it.ts }
            // Each message is compared with the next, older one in the sorted list, and the flag
            // is true only when their days differ. The last item, which is the oldest, always gets
            // true. For example, with stamps 90000, 86500 and 100 in a UTC zone, the flags are
            // false, true and true.
            itemsIndexed(mList) { index, item ->
                ChatMessage(
                    item,
                    if (index != state.chatMessages.size - 1) showDate(item.ts, mList[index + 1].ts) else true
                )
            }
        }

        // chat empty view
        Box(
            contentAlignment = Alignment.Center,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .constrainAs(hint) {
                        centerHorizontallyTo(parent)
                        top.linkTo(parent.top)
                        bottom.linkTo(input.top)
                        // During loading with no messages, both the list and the hint are Gone, so
                        // the area is blank.
                        visibility = if (state.chatMessages.isEmpty() && !state.loading) Visibility.Visible else Visibility.Gone
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    }
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier =
                    Modifier
                        .padding(16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppTheme.colors.background.chatHint)
            ) {
                Text(
                    text = state.placeholderText,
                    color = AppTheme.colors.text.hint1,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }

        // log window
        if (state.showLogWindow) {
            // While this viewer is open, the chat input is not composed. The trailing lambda sends
            // DismissLog.
            val logLines = state.logLines

            // Any value passed to onSend is dropped, and only the SendLog intent is emitted.
            LogViewer(
                logLines,
                true,
                onSend = { _ ->
                    userAction(ChatViewIntent.SendLog)
                }
            ) {
                userAction(ChatViewIntent.DismissLog)
            }
        } else {
            // chat input
            val inputText = state.input

            val isSending = state.sendLoading
            // Every text change is pushed as InputChanged, so the text shown always comes back
            // from state.input. sendLoading is passed through to the input.
            ChatInput(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.background.input)
                        .constrainAs(input) {
                            centerHorizontallyTo(parent)
                            bottom.linkTo(parent.bottom)
                        },
                inputText,
                { text -> userAction(ChatViewIntent.InputChanged(text)) },
                { userAction(ChatViewIntent.SendMessage) },
                isSending
            )
        }

        // faq popup
        if (state.showFaqWindow) {
            val title = context.getString(R.string.menu_item_support)
            val faqText = state.faqPopupText
            val cancelString = context.getString(R.string.menu_item_support)
            val confirmString = context.getString(R.string.support_faq_button)

            // Dismissing sends DismissFaqDialog and confirming sends FaqOptionSelected. The dialog
            // receives state.loading as its first argument.
            ConfirmationDialog(
                state.loading,
                { userAction(ChatViewIntent.DismissFaqDialog) },
                { userAction(ChatViewIntent.FaqOptionSelected) },
                title,
                text = faqText,
                cancelText = cancelString,
                actionText = confirmString
            )
        }
    }
}

// Timestamps are in seconds; true when both fall on different calendar days
private fun showDate(
    ts: Long,
    otherTs: Long
): Boolean {
    // Calendar.getInstance uses the device's default time zone, so day boundaries are local.
    // Multiplying by 1000 turns seconds into the milliseconds that Date expects. In UTC, 0 and
    // 86399 fall on the same day and 86400 on the next.
    val c1: Calendar = Calendar.getInstance()
    c1.time = Date(ts * 1000)
    val c2: Calendar = Calendar.getInstance()
    c2.time = Date(otherTs * 1000)

    // The year check is needed because DAY_OF_YEAR repeats every year, so 1 January of two
    // different years both give day 1.
    return c2.get(Calendar.YEAR) != c1.get(Calendar.YEAR) ||
        c2.get(Calendar.DAY_OF_YEAR) != c1.get(Calendar.DAY_OF_YEAR)
}

@Preview
@Composable
fun ChatPreview() {
    MaterialTheme {
    }
}
