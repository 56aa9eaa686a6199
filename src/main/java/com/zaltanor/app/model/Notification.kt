package com.zaltanor.app.model

/**
 * Only text is required. id defaults to 0, type to COMMON and delay to 20000.
 */
data class Notification(val id: Long = 0, val type: Type = Type.COMMON, val text: String, val delay: Long = 20000) {
    enum class Type {
        COMMON, ERROR
    }
}
