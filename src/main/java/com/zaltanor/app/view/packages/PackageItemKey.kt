/*
 * Turns a key function taking index and item into an index-only lookup.
 */
package com.zaltanor.app.view.packages

internal class PackageItemKey(
        private val key: (index: Int, item: String) -> Any,
        private val items: List<String>
) : (Int) -> Any {
    /**
     * Indexing items throws when index is outside the list.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
