/*
 * Two 56dp-high, full-width pill buttons shared by the TV auth forms, both sending presses through
 * the pressable modifier. They differ in who owns the colours: the first tracks its own focus and
 * picks its fill from it, while the second draws whatever colours the caller passes in.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.pressable

/**
 * Filled pill button of the TV auth forms; the fill turns to the focused colour while it has focus.
 * While loading, a spinner takes the label's place, but presses still reach onClick.
 */
@Composable
fun AuthFirstTvButton(
    modifier: Modifier = Modifier,
    labelId: Int,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // Focus is held locally and starts false. onFocusChanged updates it, and reading it in
    // background recomposes the fill on each focus change.
    var focused by remember { mutableStateOf(false) }
    // A 100dp radius is more than half the 56dp height, so both ends come out fully round.
    val shape = RoundedCornerShape(100.dp)
    Box(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(if (focused) AppTheme.colors.button.focused else AppTheme.colors.button.primary, shape)
            .onFocusChanged { focused = it.isFocused }
            .pressable(true, onPressStart = {}, onPressEnd = {}, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The Box keeps its 56dp height in both branches, so swapping the label for the spinner
        // does not resize the button.
        if (!loading) {
            // The 1dp upward offset nudges the bold label so it sits visually centred in the pill.
            Text(
                modifier = Modifier.offset(y = -1.dp),
                color = AppTheme.colors.newText.secondary,
                text = stringResource(id = labelId), fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
        } else {
            // The 24dp spinner uses the label's colour so it reads the same way on the fill.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
                color = AppTheme.colors.newText.secondary
            )
        }
    }
}

/**
 * Text pill button of the TV auth forms. The caller picks the text, fill and outline colours (as a
 * rule by the focus it observes through modifier); the outline is 2.dp.
 */
@Composable
fun AuthSecondTvButton(
    modifier: Modifier = Modifier,
    labelId: Int,
    textColor: Color,
    background: Color,
    stroke: Color = Color.Transparent,
    onClick: () -> Unit,
) {
    // The radius matches AuthFirstTvButton's, so both buttons have the same shape when stacked.
    val shape = RoundedCornerShape(100.dp)
    // With the default transparent stroke, the border draws nothing visible, and a border never
    // changes the button's size.
    Box(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(background, shape)
            .border(BorderStroke(2.dp, stroke), shape)
            .pressable(true, onPressStart = {}, onPressEnd = {}, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.offset(y = -1.dp),
            color = textColor,
            text = stringResource(id = labelId), fontSize = 18.sp, fontWeight = FontWeight.Bold
        )
    }
}
