package com.zaltanor.app.view.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltanor.app.compose.SimpleDialogItem

internal class PackageItemContent(
        private val items: List<String>,
        private val state: PackageViewState,
        private val userAction: (Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val name = items[index]
        // A row shows selected when its index equals the mode's ordinal, so items must follow
        // Mode's declaration order.
        SimpleDialogItem(name, index == state.mode.ordinal) { userAction(index) }
    }
}

/**
 * One row of the mode picker. The index is the mode's ordinal, so choosing the row sends
 * NewModeSelected with it.
 */
@Composable
fun PickerRow(
    index: Int,
    item: String,
    state: PackageViewState,
    userAction: (PackageIntent) -> Unit
) {
    SimpleDialogItem(item, index == state.mode.ordinal) { userAction(PackageIntent.NewModeSelected(index)) }
}
