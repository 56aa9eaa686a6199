/*
 * Renders one package-set row in a lazy list. SetRow builds a PackageSetItemContent over
 * state.sets and invokes it with the item scope and index. The row shows the set's name, an enable
 * switch and an arrow icon. A tap on the row and a flip of the switch each turn into a
 * PackageIntent passed to userAction, so state changes happen outside this composable. A divider
 * follows every set except the last.
 */
package com.zaltanor.app.view.packages

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.view.settings.SettingsDelimiter

private class PackageSetItemContent(
    private val items: List<PackageSet>,
    private val runningOnTv: Boolean,
    private val userAction: (PackageIntent) -> Unit,
    private val state: PackageViewState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // items is state.sets, so an index outside that list throws here before anything is drawn.
        val set = items[index]
        // The same 16dp pads both edges of the row and separates the name, switch and arrow.
        val leftRightPadding = 16.dp
        Row(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .padding(horizontal = leftRightPadding)
                .fillMaxWidth()
                .clickable {
                    // On TV a click requests the TV dialog for this set; on other devices it
                    // reports SetClicked instead.
                    if (runningOnTv) {
                        userAction.invoke(PackageIntent.ShowTvDialog(set))
                    } else {
                        userAction.invoke(PackageIntent.SetClicked(set))
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the only weighted child in the Row, so the name takes all width left over
            // after the spacers, switch and icon.
            Text(
                text = set.name,
                modifier = Modifier
                    .weight(10f),
                color = AppTheme.colors.text.primary
            )
            Spacer(Modifier.width(leftRightPadding))
            // The switch is focusable, capped at 20dp tall and shifted 10dp right without changing
            // the layout. Its callback sends the switch's new checked value together with the set,
            // not a recomputed set.enabled.
            Switch(
                checked = set.enabled,
                onCheckedChange = { userAction.invoke(PackageIntent.SetSelectionToggled(set, it)) },
                modifier = Modifier
                    .focusable()
                    .heightIn(max = 20.dp)
                    .absoluteOffset(x = 10.dp)
                    .wrapContentHeight(Alignment.Bottom),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.switch.on,
                    checkedTrackColor = AppTheme.colors.text.button,
                    checkedTrackAlpha = 0.8f,
                    uncheckedThumbColor = AppTheme.colors.switch.off,
                    uncheckedTrackColor = AppTheme.colors.text.secondary,
                    uncheckedTrackAlpha = 0.8f,
                )
            )
            Spacer(Modifier.width(leftRightPadding))
            Image(
                painter = painterResource(R.drawable.ic_settings_arrow),
                contentDescription = "",
                colorFilter = ColorFilter.tint(AppTheme.colors.text.secondary)
            )
        }
        // With 3 sets, indices 0 and 1 get a divider and index 2 does not; 0 or 1 sets give an
        // empty range. The divider is emitted after the Row, so it is outside the clickable area.
        if (index in 0..state.sets.size - 2) {
            SettingsDelimiter()
        }
    }
}

/**
 * One row of the set list. index must point at set in state.sets; runningOnTv makes a row click
 * open the TV action dialog.
 */
@Composable
fun LazyItemScope.SetRow(
    index: Int,
    set: PackageSet,
    runningOnTv: Boolean,
    userAction: (PackageIntent) -> Unit,
    state: PackageViewState
) {
    PackageSetItemContent(state.sets, runningOnTv, userAction, state).invoke(this, index)
}
