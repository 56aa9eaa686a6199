/*
 * Draws a pill-shaped switch between sign-in and sign-up with a highlight that slides under the
 * chosen half. BoxWithConstraints gives the width, so each option takes half and the highlight
 * moves by that half when the mode is REGISTER. A draggable Row holding both labels adds up
 * horizontal drag deltas and, on release, calls one of the two callbacks by the sign of the total.
 * The caller owns `mode`: this code only reports taps and swipes and redraws from the `mode` it is
 * given.
 */
package com.zaltanor.app.compose

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.view.auth.AuthMode

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun RsvTabSelector(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    mode: AuthMode,
    onSignInClicked: () -> Unit,
    onSignUpClicked: () -> Unit,
) {
    // One interaction source serves both labels, and `indication = null` turns off the ripple on
    // taps.
    val source = remember { MutableInteractionSource() }
    BoxWithConstraints(
        modifier = modifier
            .background(AppTheme.colors.background.tab, RoundedCornerShape(100.dp)),
    ) {
        // Animation
        val itemSize = maxWidth / 2
        // Target is 0 for any mode but REGISTER, and a full half-width for REGISTER; for example,
        // a maxWidth of 300dp slides the highlight between 0dp and 150dp.
        val offset by animateDpAsState(
            itemSize * if (mode == AuthMode.REGISTER) 1 else 0,
            label = ""
        )
        // These flags are set by onFocusChanged on each label and only change that label's colour.
        var signInFocused by remember { mutableStateOf(false) }
        var signUpFocused by remember { mutableStateOf(false) }
        // The highlight is placed before the Row, so the labels are drawn on top of it.
        Box(
            Modifier
                .offset(x = offset, y = 0.dp)
                .fillMaxHeight()
                .width(itemSize)
                .padding(4.dp)
                .background(AppTheme.colors.background.disabled, RoundedCornerShape(100.dp))
                .focusProperties { canFocus = false } // Non-focusable to not block the selectable texts
        )
        // Text
        val onDragStopped = remember(onSignInClicked, onSignUpClicked) {
            { delta: Float ->
                if (delta < 0) {
                    // A negative total means the drag ended to the left of where it began and
                    // selects sign-in; a total of zero or more goes to sign-up.
                    onSignInClicked()
                } else {
                    onSignUpClicked()
                }
            }
        }
        // The total is reset when a drag starts and grows with each delta. The velocity that
        // draggable passes on release is ignored in favour of this sum. For example, deltas of
        // -20, -15 and +5 give -30, which selects sign-in.
        var dragTotal by remember { mutableStateOf(0f) }
        Row(
            Modifier
                .fillMaxSize()
                .draggable(orientation = Orientation.Horizontal,
                    state = rememberDraggableState(onDelta = { dragTotal += it }),
                    onDragStarted = { dragTotal = 0f },
                    onDragStopped = { onDragStopped(dragTotal) }),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each label has weight 1f, so the two halves line up with `itemSize`.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { signInFocused = it.isFocused }
                    .clickable(
                        onClick = onSignInClicked,
                        interactionSource = source,
                        indication = null,
                    ),
                text = stringResource(AuthMode.AUTH.stringRes),
                color = when {
                    // Checks run in order: a focused label on an enabled control gets the button
                    // colour first, then the selected tab's colour, else the dimmed colour.
                    // `enabled` is read only here and at 122; taps and drags don't check it.
                    signInFocused && enabled -> AppTheme.colors.text.button
                    mode != AuthMode.REGISTER -> AppTheme.colors.text.tabEnabled
                    else -> AppTheme.colors.text.tabDisabled
                },
                fontSize = 18.sp,
                fontWeight = if (mode != AuthMode.REGISTER) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
            // Mirrors the sign-in label with the REGISTER test reversed, so any non-REGISTER mode
            // counts as sign-in selected.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { signUpFocused = it.isFocused }
                    .clickable(
                        onClick = onSignUpClicked,
                        interactionSource = source,
                        indication = null,
                    ),
                text = stringResource(AuthMode.REGISTER.stringRes),
                color = when {
                    signUpFocused && enabled -> AppTheme.colors.text.button
                    mode == AuthMode.REGISTER -> AppTheme.colors.text.tabEnabled
                    else -> AppTheme.colors.text.tabDisabled
                },
                fontSize = 18.sp,
                fontWeight = if (mode == AuthMode.REGISTER) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview
@Composable
fun RsvTabSelectorPreview() {
    AppTheme {
    }
}
