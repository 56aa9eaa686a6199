package com.zaltanor.app.view.packages

internal class PackageItemType(
        private val items: List<String>
) : (Int) -> Any? {
    // Items carry no content type; the item is only looked up.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, though unused.
        items[index]
        return null
    }
}
