/*
 * The four actions the developer screen sends its view model; ClearLogs also carries
 * NoReduceState.
 */
package com.zaltanor.app.view.devmode

import com.zaltanor.app.navigation.NoReduceState

sealed class DeveloperIntent {
    data object ViewCreated : DeveloperIntent()

    data object SwitchDomain : DeveloperIntent()
    object ClearLogs : DeveloperIntent(), NoReduceState
    data object SwitchNetworkLogging : DeveloperIntent()
}
