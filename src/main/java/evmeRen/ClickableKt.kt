/*
 * Compose modifiers for handling taps. clickableSingle wraps the standard clickable. After a click
 * it ignores further clicks and disables the element for 500 ms. A remembered canClick state is
 * flipped off by the click lambda and back on by a background coroutine. noRippleClickable
 * attaches a click with no visual indication and uses a flag to pick the debounced path or the
 * plain clickable.
 */
package evmeRen

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Modifier.clickableSingle(
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier =
    composed(
        inspectorInfo = if (isDebugInspectorInfoEnabled) {
            {
                name = "clickable"
                properties["interactionSource"] = interactionSource
                properties["indication"] = indication
                properties["enabled"] = enabled
                properties["onClickLabel"] = onClickLabel
                properties["role"] = role
                properties["onClick"] = onClick
            }
        } else {
            NoInspectorInfo
        }
    ) {
        // canClick gates both the enabled flag and the click lambda. Because it is Compose state,
        // setting it to false recomposes the element as disabled for the pause.
        var canClick by remember { mutableStateOf(true) }
        // This fallback source is used only when the caller passes null. It is remembered so the
        // same instance survives recomposition.
        val localInteractionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource ?: localInteractionSource,
            indication = indication,
            enabled = enabled && canClick,
            onClickLabel = onClickLabel,
            role = role,
            onClick = remember(onClick) {
                {
                    // This check drops a second tap that arrives before recomposition has disabled
                    // the element.
                    if (canClick) {
                        onClick()
                        canClick = false
                        // 短暂延迟后恢复可点击
                        CoroutineScope(Dispatchers.Default).launch {
                            // Example: a tap at t=0 runs onClick, taps before about t=500 ms are
                            // ignored, and after that canClick is true again.
                            delay(500L)
                            canClick = true
                        }

                    }
                }
            }
        )
    }

/**
 * 无水波纹效果的点击处理
 */
fun Modifier.noRippleClickable(
    isSingleClickable: Boolean = false,  //是否处理快速连续点击问题
    onClick: () -> Unit
): Modifier {
    // Both branches pass a remembered source with a null indication, so no ripple is drawn. The
    // flag decides only whether rapid repeat taps are suppressed.
    if (isSingleClickable) {
        return composed {
            val indicationSource = remember { MutableInteractionSource() }
            clickableSingle(interactionSource = indicationSource,
                indication = null,
                onClick = { onClick() }
            )
        }
    }
    return composed {
        val indicationSource = remember { MutableInteractionSource() }
        Modifier.clickable(
            interactionSource = indicationSource,
            indication = null,
            onClick = { onClick() }
        )
    }


}
