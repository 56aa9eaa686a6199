/*
 * Maps stored integer ids to split-tunnel modes; any unknown id becomes ALL_LIST, not NOT_DEFINED.
 */
package com.zaltanor.app.util

enum class SplitTunnelMode(val id: Int) {
    NOT_DEFINED(0),
    ALLOW_LIST(1),
    DISALLOW_LIST(2),
    ALL_LIST(3);

    companion object {
        fun fromId(id: Int): SplitTunnelMode {
            return entries.firstOrNull { it.id == id } ?: ALL_LIST
        }
    }
}
