package com.zaltanor.app.model

/**
 * The VPN connection state. Stored by name (DataConverter), so renaming a value breaks stored
 * rows.
 */
enum class UiState {
    NOT_CONNECTED, CONNECTED, CONNECTING, DOWNLOADING
}
