package com.zaltanor.app.view.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme

import kotlinx.coroutines.channels.Channel

/**
 * Composable content for a ConstraintLayout row: a label on the left and an arrow icon on the
 * right, both vertically centred. After each composition it hands the scope to the start and end
 * states and sends a signal on the channel.
 */
class LanguageTvConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigned on every run even though the value is always Unit.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content; any source already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Clears references left by the previous composition, so createRefs starts fresh.
            this.reset()
            val (textRef, iconRef) = this.createRefs()
            Column(
                modifier = Modifier.constrainAs(textRef) {
                    // Here start and end are the ConstrainScope anchors, not this class's state
                    // fields.
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.settings_check_updates),
                    color = AppTheme.colors.newText.secondary,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 28.sp,
                )
            }
            Image(
                painter = painterResource(id = R.drawable.ic_settings_arrow),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(iconRef) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .requiredSize(40.dp),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(AppTheme.colors.newText.secondary)
            )
            // Runs after each successful composition. trySend never suspends and its result is
            // ignored, so the signal is dropped if the channel is full or closed.
            SideEffect {
                start.value = scope
                end.value = scope
                channel.trySend(Unit)
            }
        }
    }
}
