/*
 * Reads the set at index, so an out-of-range index throws, then always returns null.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.db.model.PackageSet

private class PackageSetItemLookup(
    private val items: List<PackageSet>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
