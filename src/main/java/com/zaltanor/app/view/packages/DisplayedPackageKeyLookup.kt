/*
 * Turns an index into a key by passing it and the package at that index to key; an out-of-range
 * index throws before key runs.
 */
package com.zaltanor.app.view.packages

private class DisplayedPackageKeyLookup(
    private val key: (index: Int, `package`: DisplayedPackage) -> Any,
    private val items: List<DisplayedPackage>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val displayedPackage = items[index]
        return key.invoke(index, displayedPackage)
    }
}
