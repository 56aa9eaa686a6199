// Stand-in for com.github.nanihadesuka:LazyColumnScrollbar (my.nanihadesuka.compose.ScrollbarSettings),
// published only on a repository not reachable here. Only the settings the project sets.
package my.nanihadesuka.compose

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * @param alwaysShowScrollbar keep the thumb shown; otherwise it shows only while the list scrolls
 * @param thumbThickness the thumb's width
 * @param thumbMinLength the thumb's least length as a share of the bar (0.1 = 10 %)
 * @param thumbUnselectedColor the thumb's colour
 */
@Stable
data class ScrollbarSettings(
    val alwaysShowScrollbar: Boolean = false,
    val thumbThickness: Dp = 6.dp,
    val thumbMinLength: Float = 0.1f,
    val thumbUnselectedColor: Color = Color(0xFF2A59B6),
)
