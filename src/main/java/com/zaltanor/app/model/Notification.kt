package com.zaltanor.app.model

/**
 * Only text is required. id defaults to 0, type to COMMON and delay to 20000.
 */
data class Notification(val id: Long = 0, val type: Type = Type.COMMON, val text: String, val delay: Long = 20000, val button: Button? = null) {
    enum class Type {
        COMMON, ERROR
    }

    // A button shown with the notification; type is one of the ButtonsTypes keys.
    data class Button(val type: String)

    enum class ButtonsTypes(val key: String) {
        OK("ok")
    }
}
