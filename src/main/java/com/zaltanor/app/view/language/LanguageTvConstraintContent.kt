// RawConstraintSet and CompositionSource are internal to constraintlayout-compose; this class is
// a piece of its inline ConstraintLayout code and reaches them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zaltanor.app.view.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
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
import androidx.constraintlayout.compose.RawConstraintSet

import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.R

import kotlinx.coroutines.channels.Channel

/**
 * Composable content that lays out the language label and an end arrow, then creates a
 * ConstraintSnapshotAction that shares its start and end states and its channel.
 */
internal class LanguageTvConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
) {
    @Composable
    @UiComposable
    operator fun invoke() {
        // This is assigned on every composition, so code that observes contentTracker gets a
        // signal tied to each pass of this content.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, and any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so that refs are handed out afresh on each
        // composition rather than piling up.
        scope.reset()

        val scope2 = scope
        // Destructuring takes exactly two refs, one for the label column and one for the arrow.
        val (text, arrow) = scope2.createRefs()
        with(scope2) {
            Column(
                modifier = Modifier.constrainAs(text, TextConstraint),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.settings_language),
                    color = AppTheme.colors.newText.secondary,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 28.sp
                )
            }
            // The arrow is forced to 40dp square and tinted with the label's secondary color.
            Image(
                painter = painterResource(R.drawable.ic_settings_arrow),
                contentDescription = "",
                modifier = Modifier.constrainAs(arrow, CenterEndConstraint).requiredSize(40.dp),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(AppTheme.colors.newText.secondary)
            )
        }

        // Hands the freshly built constraint set to the layout after every composition
        val snapshotAction = remember(scope, channel) {
            // The action is keyed only on scope and channel, so the same instance is kept across
            // recompositions.
            ConstraintSnapshotAction(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition. The first run seeds start and end,
        // and later runs send the new set on the channel.
        SideEffect(snapshotAction)
    }
}
