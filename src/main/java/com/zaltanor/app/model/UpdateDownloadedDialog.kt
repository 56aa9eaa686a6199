/*
 * Update dialog using the downloaded text and install label; callers supply both callbacks, and
 * the default progress adds no percentage.
 */
package com.zaltanor.app.model

import com.zaltanor.app.R

class UpdateDownloadedDialog(
    override val onAction: () -> Unit,
    override val onCancel: () -> Unit
) : ManualUpdateDialog() {
    override val title = R.string.update_manual_dialog_title
    override val text: Int = R.string.update_downloaded
    override val cancelText: Int = R.string.common_cancel
    override val actionText: Int = R.string.common_install
}
