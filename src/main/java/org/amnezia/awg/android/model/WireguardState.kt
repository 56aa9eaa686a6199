/*
 * Converts backend tunnel states to an app-level state and declares a listener that receives it
 * with an optional message.
 */
package org.amnezia.awg.android.model

import org.amnezia.awg.android.backend.Tunnel

enum class WireguardState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED;

    companion object {
        /**
         * Only UP becomes CONNECTED; any other state maps to DISCONNECTED.
         */
        fun from(state: Tunnel.State): WireguardState =
            when(state) {
                Tunnel.State.UP -> CONNECTED
                else -> DISCONNECTED
            }
    }

    interface Listener {
        fun updateState(state: WireguardState?, message: String?)
    }
}
