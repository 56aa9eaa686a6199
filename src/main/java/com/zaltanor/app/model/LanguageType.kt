package com.zaltanor.app.model

/**
 * The app languages. The name is what is stored in the "locale" preference and sent as "lang";
 * text is how the language names itself.
 */
enum class LanguageType(val text: String) {
    ru("Русский"),
    en("English")
}
