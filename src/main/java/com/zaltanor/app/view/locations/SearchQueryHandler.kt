/*
 * Forwards each new search text to userAction as LocationIntent.SearchInputChanged.
 */
package com.zaltanor.app.view.locations

class SearchQueryHandler(
    private val userAction: (LocationIntent) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        userAction(LocationIntent.SearchInputChanged(text))
    }
}
