/*
 * A row in a package list with a name, icon, and check and system flags, plus a comparator that
 * puts the show_system_apps toggle row first, then checked rows ahead of unchecked ones.
 */
package com.zaltanor.app.view.packages

import android.graphics.drawable.Drawable

import java.util.Comparator

import kotlin.comparisons.compareValues

data class DisplayedPackage(
        val displayName: String?,
        val packageName: String,
        val icon: Drawable?,
        var checked: Boolean = false,
        var isSystem: Boolean = false
) {
    companion object {
        // The "show system apps" toggle entry goes first
        private val sortByToggleFirst = Comparator<DisplayedPackage> { o1, o2 ->
            compareValues(o2.packageName == "show_system_apps", o1.packageName == "show_system_apps")
        }

        // Then checked packages before unchecked ones
        val sortByToggleFirstThenChecked: Comparator<DisplayedPackage> =
                sortByToggleFirst.thenByDescending {
                    it.checked
                }
    }
}
