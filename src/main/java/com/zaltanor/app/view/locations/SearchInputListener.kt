/*
 * Forwards each new search string to userAction as a SearchInputChanged intent.
 */
package com.zaltanor.app.view.locations

internal class SearchInputListener(
    private val userAction: (LocationIntent) -> Unit
) : (String) -> Unit {

    override fun invoke(it: String) {
        userAction(LocationIntent.SearchInputChanged(it))
    }
}
