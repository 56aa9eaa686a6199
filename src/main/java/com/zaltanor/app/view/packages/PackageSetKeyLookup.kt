/*
 * Turns an index into a key by passing it and the set at that index to key; an out-of-range index
 * throws before key runs.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.db.model.PackageSet

private class PackageSetKeyLookup(
    private val key: (index: Int, set: PackageSet) -> Any,
    private val items: List<PackageSet>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val set = items[index]
        return key.invoke(index, set)
    }
}
