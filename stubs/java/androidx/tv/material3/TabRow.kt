// Stand-in for androidx.tv:tv-material (androidx.tv.material3.TabRow, TabRowDefaults, TabRowScope),
// which no reachable registry serves. Only the members the project calls, on compose foundation.
package androidx.tv.material3

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.height
import androidx.compose.ui.unit.width

/** Receiver of a [TabRow]'s tabs. */
interface TabRowScope {
    /** Whether any tab of the row holds focus. */
    val hasFocus: Boolean
}

private class TabRowScopeImpl(override val hasFocus: Boolean) : TabRowScope

private enum class TabRowSlot { Tabs, Separators, Indicator }

/**
 * A horizontally scrolling row of tabs. The tabs are laid side by side with a [separator] between
 * each two; the [indicator] gets every tab's bounds and whether the row holds focus, fills the
 * whole row and is drawn behind the tabs.
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.ContainerColor,
    contentColor: Color = LocalContentColor.current,
    separator: @Composable () -> Unit = { TabRowDefaults.TabSeparator() },
    indicator: @Composable (tabPositions: List<DpRect>, doesTabRowHaveFocus: Boolean) -> Unit =
        @Composable { tabPositions, doesTabRowHaveFocus ->
            tabPositions.getOrNull(selectedTabIndex)?.let {
                TabRowDefaults.PillIndicator(currentTabPosition = it, doesTabRowHaveFocus = doesTabRowHaveFocus)
            }
        },
    tabs: @Composable TabRowScope.() -> Unit,
) {
    var rowHasFocus by remember { mutableStateOf(false) }
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        SubcomposeLayout(
            modifier
                .background(containerColor)
                .clipToBounds()
                .horizontalScroll(rememberScrollState())
                .onFocusChanged { rowHasFocus = it.hasFocus }
                .selectableGroup()
        ) { constraints ->
            val loose = constraints.copy(minWidth = 0, minHeight = 0)
            val tabPlaceables = subcompose(TabRowSlot.Tabs) { TabRowScopeImpl(rowHasFocus).tabs() }
                .map { it.measure(loose) }
            val separatorPlaceables = subcompose(TabRowSlot.Separators) {
                repeat((tabPlaceables.size - 1).coerceAtLeast(0)) { separator() }
            }.map { it.measure(loose) }
            val gap = separatorPlaceables.firstOrNull()?.width ?: 0

            val lefts = IntArray(tabPlaceables.size)
            var x = 0
            tabPlaceables.forEachIndexed { i, tab ->
                lefts[i] = x
                x += tab.width + if (i < tabPlaceables.lastIndex) gap else 0
            }
            val width = x
            val height = tabPlaceables.maxOfOrNull { it.height } ?: 0
            val positions = tabPlaceables.mapIndexed { i, tab ->
                DpRect(lefts[i].toDp(), 0.dp, (lefts[i] + tab.width).toDp(), tab.height.toDp())
            }
            val indicatorPlaceables = subcompose(TabRowSlot.Indicator) { indicator(positions, rowHasFocus) }
                .map { it.measure(Constraints.fixed(width, height)) }

            layout(width, height) {
                indicatorPlaceables.forEach { it.placeRelative(0, 0) }
                tabPlaceables.forEachIndexed { i, tab ->
                    tab.placeRelative(lefts[i], 0)
                    separatorPlaceables.getOrNull(i)?.placeRelative(lefts[i] + tab.width, 0)
                }
            }
        }
    }
}

object TabRowDefaults {
    /** The row's background when none is given. */
    val ContainerColor = Color.Transparent

    /** The space between two tabs. */
    @Composable
    fun TabSeparator() {
        Spacer(modifier = Modifier.width(8.dp))
    }

    /**
     * A pill behind the tab at [currentTabPosition]; it slides and resizes to follow the selected
     * tab, in [activeColor] while the row holds focus and [inactiveColor] otherwise.
     */
    @Composable
    fun PillIndicator(
        currentTabPosition: DpRect,
        doesTabRowHaveFocus: Boolean,
        modifier: Modifier = Modifier,
        activeColor: Color = LocalContentColor.current,
        inactiveColor: Color = LocalContentColor.current.copy(alpha = 0.4f),
    ) {
        val width by animateDpAsState(currentTabPosition.width, label = "PillIndicator.width")
        val left by animateDpAsState(currentTabPosition.left, label = "PillIndicator.left")
        val color by animateColorAsState(
            if (doesTabRowHaveFocus) activeColor else inactiveColor,
            label = "PillIndicator.color",
        )
        val top = currentTabPosition.top
        Box(
            modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.BottomStart)
                .offset { IntOffset(left.roundToPx(), top.roundToPx()) }
                .width(width)
                .height(currentTabPosition.height)
                .background(color, RoundedCornerShape(50))
        )
    }
}
