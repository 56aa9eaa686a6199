/*
 * Defines the events the About screen sends to its view model; all click and error events except
 * VersionClicked also implement the NoReduceState marker, while ViewCreated and ResetCounter do
 * not.
 */
package com.zaltanor.app.view.about

import com.zaltanor.app.navigation.NoReduceState

sealed class AboutIntent {
    data object ViewCreated : AboutIntent()
    data object ResetCounter : AboutIntent()
    /**
     * runningOnTv defaults to false, and AboutLayout builds this and the next two events with no
     * argument.
     */
    data class ToSClicked(val runningOnTv: Boolean = false) : AboutIntent(), NoReduceState
    data class PrivacyPolicyClicked(val runningOnTv: Boolean = false) : AboutIntent(), NoReduceState
    data class RefundClicked(val runningOnTv: Boolean = false) : AboutIntent(), NoReduceState
    data object VersionClicked : AboutIntent()
    object LogsClicked : AboutIntent(), NoReduceState
    object AboutClicked : AboutIntent(), NoReduceState
    data class OnError(val message: String) : AboutIntent(), NoReduceState
}
