/*
 * Draws a bordered card with a title on the left and a switch on the right, plus a question icon
 * that opens a tooltip balloon. The title's text layout callback records where its first line
 * ends, and that width offsets the icon so it sits just after the first line. The caller owns the
 * checked state, and each tap on the switch is passed on through onToggle. The highlighted flag
 * picks the tooltip's background color, and because it keys both the builder and the Balloon, a
 * change to it rebuilds the tooltip.
 */
package com.zaltanor.app.view.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder

/**
 * Stateless: the switch shows checked exactly as passed, so the caller must update it in response
 * to onToggle.
 */
@Composable
fun SubnetSplitMainSwitch(
    titleText: String,
    tooltipText: String,
    checked: Boolean,
    highlighted: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The icon size is used three times: as the icon's size, in the title's end padding, and in
    // the vertical offset of the icon.
    val iconSize: Dp = 17.dp
    val spacing: Dp = 2.dp
    // Keyed on highlighted, so a new builder with the other background color is made whenever the
    // flag changes.
    val tooltipBuilder = rememberBalloonBuilder(highlighted) {
        setArrowSize(10)
        // 0.5f with ALIGN_ANCHOR puts the arrow at the middle of the anchor icon rather than the
        // middle of the balloon.
        setArrowPosition(0.5f)
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        // The arrow sits on the balloon's bottom edge, which matches the showAlignTop call that
        // opens the balloon above the icon.
        setArrowOrientation(ArrowOrientation.BOTTOM)
        setWidth(BalloonSizeSpec.WRAP)
        setHeight(BalloonSizeSpec.WRAP)
        setPadding(12)
        setMarginHorizontal(12)
        setCornerRadius(8f)
        if (highlighted) {
            setBackgroundColorResource(R.color.colorDustBlue)
        } else {
            setBackgroundColorResource(R.color.colorSeaShell)
        }
        setBalloonAnimation(BalloonAnimation.FADE)
        // Tapping the balloon or anywhere outside it closes the balloon, so no explicit dismiss
        // call is needed.
        setDismissWhenClicked(true)
        setDismissWhenTouchOutside(true)
    }
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 63.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(1.dp, AppTheme.colors.general.stroke, RoundedCornerShape(4.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Used to convert the layout's pixel coordinate into dp for the offset.
            val density = LocalDensity.current
            // Right edge of the title's first line, used to place the tooltip icon after it
            val textRight = remember(titleText) { mutableStateOf(0.dp) }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The end padding reserves room for the icon and the gap. For example, if the
                // first line ends at 120dp, the icon spans 122dp to 139dp, which stays inside the
                // reserved 19dp.
                Text(
                    text = titleText,
                    modifier = Modifier.padding(
                        end = iconSize + spacing,
                    ),
                    color = AppTheme.colors.newText.status,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    onTextLayout = { layoutResult ->
                        if (layoutResult.lineCount > 0) {
                            textRight.value = with(density) {
                                layoutResult.getLineRight(0).toDp()
                            }
                        }
                    },
                )
                // Both children are drawn from the top-start corner. y is -8.5dp, which lifts the
                // icon by half its 17dp size relative to the title's top.
                Balloon(
                    modifier = Modifier.offset(
                        x = textRight.value + spacing,
                        y = -(iconSize / 2),
                    ),
                    builder = tooltipBuilder,
                    key = highlighted,
                    balloonContent = {
                        Text(
                            text = tooltipText,
                            color = AppTheme.colors.text.hint1,
                            fontSize = 13.sp,
                        )
                    },
                    content = { balloonWindow: BalloonWindow ->
                        Icon(
                            modifier = Modifier
                                .size(iconSize)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { balloonWindow.showAlignTop() },
                                ),
                            painter = painterResource(R.drawable.ic_question_circle),
                            contentDescription = null,
                            tint = Color.Unspecified,
                        )
                    },
                )
            }
            // Scaling is applied at draw time only, so the switch's measured size in the Row stays
            // unscaled and the enlarged switch may overflow its slot.
            Switch(
                modifier = Modifier.scale(1.5f),
                checked = checked,
                onCheckedChange = onToggle,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppTheme.colors.switch.enabled,
                    checkedTrackAlpha = 1F,
                    uncheckedThumbColor = Color.White,
                ),
            )
        }
    }
}

/**
 * A fixed preview with the switch off and the tooltip not highlighted. onToggle does nothing, so
 * the switch cannot change here.
 */
@Composable
@Preview
private fun SubnetSplitMainSwitchPreview() {
    SubnetSplitMainSwitch(
        titleText = "Местные сайты без VPN",
        tooltipText = "Трафик к локальным IP отправляется напрямую.",
        checked = false,
        highlighted = false,
        onToggle = {},
    )
}
