// Stand-in for androidx.tv:tv-material (androidx.tv.material3.Tab, TabColors, TabDefaults), which no
// reachable registry serves. Only the members the project calls, on compose foundation.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

/**
 * One tab of a [TabRow]: focusable with the D-pad, [onFocus] runs each time it gains focus and
 * [onClick] when it is clicked. Its content gets [LocalContentColor] from [colors].
 */
@Composable
fun TabRowScope.Tab(
    selected: Boolean,
    onFocus: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
    enabled: Boolean = true,
    colors: TabColors = TabDefaults.pillIndicatorTabColors(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .onFocusChanged { if (it.isFocused) onFocus() }
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Tab,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val color = if (hasFocus) colors.contentColor else colors.inactiveContentColor
        CompositionLocalProvider(LocalContentColor provides color) { content() }
    }
}

/** The content colours of a [Tab]: while some tab of the row holds focus, and while none does. */
class TabColors internal constructor(
    internal val contentColor: Color,
    internal val inactiveContentColor: Color,
)

object TabDefaults {
    /** Tab colours for a row with a pill indicator. */
    @Composable
    fun pillIndicatorTabColors(
        contentColor: Color = LocalContentColor.current,
        inactiveContentColor: Color = contentColor.copy(alpha = 0.4f),
    ): TabColors = TabColors(contentColor, inactiveContentColor)
}
