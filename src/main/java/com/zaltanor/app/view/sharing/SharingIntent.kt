package com.zaltanor.app.view.sharing

import androidx.compose.ui.text.AnnotatedString
import com.zaltanor.app.navigation.NoReduceState

/**
 * Intents of the shadow sharing screen. DataParsed carries one refresh: whether sharing is on,
 * the text to show and whether the switch may be used now.
 */
sealed class SharingIntent {
    data object ViewCreated : SharingIntent()
    object ModeChangeClicked : SharingIntent(), NoReduceState

    data class DataParsed(
        val modeEnabled: Boolean,
        val text: AnnotatedString,
        val isClickable: Boolean,
    ) : SharingIntent()

    data class OnError(val message: String?) : SharingIntent()
}
