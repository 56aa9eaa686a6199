package com.zaltanor.app.view.sharing

import androidx.compose.ui.text.AnnotatedString

/**
 * sharingModeEnabled stays null until the first DataParsed; switchEnabled is false while shadow
 * (XRAY/TROJAN) is not the chosen protocol or the connection is changing.
 */
data class SharingViewState(
    val error: String? = null,
    val mainText: AnnotatedString? = null,
    val sharingModeEnabled: Boolean? = null,
    val switchEnabled: Boolean = false
)
