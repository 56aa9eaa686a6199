/*
 * Dialog offering an update: fixes title, text and button label resources, leaves both callbacks
 * to the caller and keeps the default null progress.
 */
package com.zaltanor.app.model

import com.zaltanor.app.R

class UpdateAvailableDialog(
    override val onAction: () -> Unit,
    override val onCancel: () -> Unit
) : ManualUpdateDialog() {
    override val title = R.string.update_manual_dialog_title
    override val text: Int = R.string.update_manual_dialog_text
    override val cancelText: Int = R.string.common_cancel
    override val actionText: Int = R.string.update_common
}
