/*
 * Renders one package row in a lazy list. PackageRow builds a DisplayedPackageItemContent over
 * state.packages and invokes it with the item scope and index. The content reads the package at
 * that index and lays it out in an animated Column. Switch changes go out as PackageIntent values
 * through userAction, and every row except the last gets a divider below it.
 */
package com.zaltanor.app.view.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.zaltanor.app.view.settings.SettingsDelimiter

private class DisplayedPackageItemContent(
    private val items: List<DisplayedPackage>,
    private val userAction: (PackageIntent) -> Unit,
    private val state: PackageViewState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        with(itemScope) {
            Column(
                modifier = Modifier.animateItem(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The "show_system_apps" entry is drawn SemiBold and every other entry uses the
                // default weight; a toggle sends TickChangesDetected with the new checked value
                // and that package's name.
                PackageItem(
                    item,
                    if (item.packageName == "show_system_apps") FontWeight.SemiBold else null
                ) { enabled ->
                    userAction.invoke(
                        PackageIntent.TickChangesDetected(
                            checked = enabled,
                            packageName = item.packageName
                        )
                    )
                }

                // The range is 0..size-2. With 4 packages, indices 0–2 get a divider and index 3
                // does not; with 0 or 1 packages the range is empty.
                if (index in 0..state.packages.size - 2) {
                    SettingsDelimiter()
                }
            }
        }
    }
}

/**
 * One row of the package list. index must point at item in state.packages, which decides the
 * divider under the row.
 */
@Composable
fun LazyItemScope.PackageRow(
    index: Int,
    item: DisplayedPackage,
    state: PackageViewState,
    userAction: (PackageIntent) -> Unit
) {
    DisplayedPackageItemContent(state.packages, userAction, state).invoke(this, index)
}
