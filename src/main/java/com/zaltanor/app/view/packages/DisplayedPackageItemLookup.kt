/*
 * Reads items at index, so an out-of-range index throws, then always returns null.
 */
package com.zaltanor.app.view.packages

private class DisplayedPackageItemLookup(
    private val items: List<DisplayedPackage>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
