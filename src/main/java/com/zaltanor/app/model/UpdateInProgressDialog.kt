package com.zaltanor.app.model

import com.zaltanor.app.R
import kotlinx.coroutines.flow.Flow

/**
 * Shown while the update downloads: its text carries the percent from progress. The action only
 * hides the dialog; cancel stops the download.
 */
class UpdateInProgressDialog(
    onHide: () -> Unit,
    override val onCancel: () -> Unit,
    override val progress: Flow<Int?>
) : ManualUpdateDialog() {
    override val onAction: () -> Unit = onHide
    override val title = R.string.update_manual_dialog_title
    override val text: Int = R.string.update_downloading
    override val cancelText: Int = R.string.common_cancel
    override val actionText: Int = R.string.common_close
}
