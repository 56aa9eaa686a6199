/*
 * Orders displayed packages by display name; compareValues sorts a null name first.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.view.packages.DisplayedPackage

val DISPLAY_NAME_COMPARATOR = Comparator<DisplayedPackage> { a, b ->
    compareValues(a.displayName, b.displayName)
}
