/*
 * Renders one tappable row for a location in a list: its flag text, a name in one of two
 * languages, a latency reading or progress spinner, and a check mark when selected. Latency is
 * drawn in a colour chosen by range. When showTip is set, that reading is wrapped in a balloon
 * that shows a hint and anchors below it. The preview composes the row with sample data under
 * MaterialTheme.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.db.model.Location
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder

/**
 * Stateless row: everything comes from the parameters, and tapping anywhere in the row only calls
 * onClick.
 */
@Composable
fun LocationItem(
    highlighted: Boolean,
    location: Location,
    selected: Boolean,
    showTip: Boolean,
    useRussianName: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current

    // The builder is remembered across recompositions and is used only when showTip is true and a
    // latency number is shown.
    val tipBalloonBuilder = rememberBalloonBuilder {
        setArrowSize(10)
        setArrowPosition(0.5f)
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setWidth(BalloonSizeSpec.WRAP)
        setHeight(BalloonSizeSpec.WRAP)
        setPadding(12)
        setMarginHorizontal(12)
        setCornerRadius(8f)
        // highlighted picks the balloon colour, for example false gives colorAccent.
        setBackgroundColorResource(if (highlighted) R.color.colorDustBlue else R.color.colorAccent)
        setBalloonAnimation(BalloonAnimation.ELASTIC)
    }

    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(color = AppTheme.colors.background.general)
            .height(height = 52.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // eflag
        Text(
            text = location.eflag,
            color = AppTheme.colors.text.accent,
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.width(width = 22.dp))

        // name
        val name = if (useRussianName) location.nameRu else location.name
        // As the only weighted child, the name takes all width the fixed-size items leave, so the
        // latency and check mark sit at the row's end.
        Text(
            text = name,
            modifier = Modifier.weight(weight = 10f),
            color = AppTheme.colors.text.hint1,
            fontSize = 14.sp,
            letterSpacing = 0.sp
        )

        // latency; 14999 means the measurement is still in progress, larger values are not shown
        if (location.latency < 14999L) {
            // Ranges are inclusive: 50 is good, 51 and 75 are medium, 101 is bad; a negative value
            // matches neither range and is also drawn as bad.
            val textColor = when (location.latency) {
                in 0..50 -> AppTheme.colors.general.good
                in 51..100 -> AppTheme.colors.general.medium
                else -> AppTheme.colors.general.bad
            }

            // The tip and plain branches draw the same latency text, so turning the tip on or off
            // does not change the row's look.
            if (showTip) {
                Balloon(
                    builder = tipBalloonBuilder,
                    balloonContent = {
                        Text(
                            text = context.getString(R.string.locations_tip_description),
                            color = AppTheme.colors.general.beige,
                            fontSize = 13.sp
                        )
                    }
                ) { balloonWindow ->
                    Text(
                        text = "${location.latency} ms",
                        color = textColor,
                        fontSize = 14.sp
                    )

                    // The Unit key starts this effect once when the balloon content enters
                    // composition, suspending until the balloon is shown below the latency text;
                    // it runs again only after leaving and re-entering composition.
                    LaunchedEffect(Unit) {
                        balloonWindow.awaitAlignBottom()
                    }
                }
            } else {
                Text(
                    text = "${location.latency} ms",
                    color = textColor,
                    fontSize = 14.sp
                )
            }
        } else if (location.latency == 14999L)
            // This branch matches only the exact sentinel, so values above it draw neither text
            // nor spinner.
            CircularProgressIndicator(
                modifier = Modifier.width(width = 20.dp).height(height = 20.dp),
                strokeWidth = 2.dp
            )

        // With no latency or spinner drawn, this spacer directly follows the name.
        Spacer(modifier = Modifier.width(width = 24.dp))

        // Icon
        Image(
            painter = painterResource(id = R.drawable.ic_check),
            contentDescription = "",
            modifier = Modifier.alpha(alpha = if (selected) 1f else 0f),
            colorFilter = ColorFilter.tint(color = AppTheme.colors.icon.gray)
        )
    }
}

/**
 * latency = 50 falls in the good range and selected = true makes the check mark visible; empty
 * code and trojanIP do not affect the row's drawing.
 */
@Composable
@Preview
fun LocationItemPreview() {
    MaterialTheme {
        LocationItem(
            highlighted = false,
            location = Location(
                code = "",
                name = "Turkey",
                nameRu = "Турция",
                eflag = "\uD83C\uDDF9\uD83C\uDDF7",
                latency = 50,
                hosts = emptyList(),
                flag = "TR",
                wl = false,
                nonrecommended = false,
                trojanIP = ""
            ),
            selected = true,
            showTip = false,
            useRussianName = false
        ) {}
    }
}
