/*
 * Base for update confirmation dialogs: subclasses supply string resource ids and both callbacks,
 * and Content renders them as a ConfirmationDialog that back press and outside taps cannot
 * dismiss, only its buttons. The dialog text can carry a live percentage collected from the
 * progress flow.
 */
package com.zaltanor.app.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.zaltanor.app.view.settings.ConfirmationDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

abstract class ManualUpdateDialog {
    abstract val title: Int
    abstract val text: Int
    abstract val cancelText: Int
    abstract val actionText: Int

    /**
     * Defaults to a single null, so no percentage is shown unless a subclass overrides it.
     */
    open val progress: Flow<Int?> = flowOf(null)

    abstract val onAction: () -> Unit
    abstract val onCancel: () -> Unit

    @Composable
    fun Content() {
        // Before the flow emits, the initial 0 appends " 0%"; an emitted 42 appends " 42%", and
        // null appends nothing.
        val progress = progress.collectAsState(initial = 0).value
        val textRes = stringResource(this.text)
        ConfirmationDialog(
            isLoading = false,
            showCancelButton = true,
            cancel = { onCancel() },
            action = { onAction() },
            title = stringResource(this.title),
            text = textRes + (if (progress != null) " $progress%" else ""),
            cancelText = stringResource(this.cancelText),
            actionText = stringResource(this.actionText),
            focusActionFirst = true,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }
}
