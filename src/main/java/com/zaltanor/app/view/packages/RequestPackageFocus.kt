/*
 * Asks focusRequester for focus; it must already be attached through a focusRequester modifier.
 */
package com.zaltanor.app.view.packages

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestPackageFocus(focusRequester: FocusRequester) {
	focusRequester.requestFocus()
}
