/*
 * Reusable Compose buttons for the auth screens. RoundedButton and AuthOutlinedButton draw a
 * full-width, 56dp-tall pill that shows a string-resource label in bold, or a 24dp spinner while
 * loading. RoundedTextButton is a thin wrapper over RoundedButton, and AuthTextButton is a bold
 * text link. The outlined and text variants keep their own pressed flag, which the pressable
 * callbacks flip so the background or text colour can change during a press.
 */
package com.zaltanor.app.view.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.pressable

/**
 * Passing a bare Modifier replaces RoundedButton's default, so this variant has no outline border,
 * and loading stays false.
 */
@Composable
fun RoundedTextButton(
    labelId: Int,
    onClick: () -> Unit
) {
    RoundedButton(
        modifier = Modifier,
        labelId = labelId,
        onClick = onClick
    )
}

/**
 * The default modifier carries the 2dp pill-shaped border, so a caller that supplies its own
 * modifier loses the outline unless it adds one. Height, width and clip are appended after the
 * caller's modifier.
 */
@Composable
fun RoundedButton(
    modifier: Modifier = Modifier.border(
        BorderStroke(2.dp, AppTheme.colors.border.outlined),
        RoundedCornerShape(100.dp)
    ),
    labelId: Int,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    // The pill shape comes from the 100dp clip on the modifier rather than from shape, which is
    // 0dp. All five elevation values are zero, so no shadow appears in any state.
    Button(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(100.dp)),
        onClick = onClick,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.newText.button
        )
    ) {
        // When loading, the spinner replaces the label inside the same 56dp-tall button, so the
        // button keeps its height.
        if (!loading) {
            // The -1dp offset raises the label slightly within the button.
            Text(
                modifier = Modifier.offset(y = -1.dp), color = AppTheme.colors.newText.button,
                text = stringResource(id = labelId), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        } else {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp, color = AppTheme.colors.newText.button)
        }
    }
}

@Composable
fun AuthOutlinedButton(
    modifier: Modifier = Modifier,
    labelId: Int,
    loading: Boolean,
    onClick: () -> Unit
) {
    // Remembered so the flag survives recomposition. It goes true when a press starts and false
    // when it ends.
    val isPressed = remember { mutableStateOf(false) }
    // Chosen on each recomposition: disabled colour while pressed, transparent otherwise.
    val bgColor = if (isPressed.value) AppTheme.colors.background.disabled else Color.Transparent
    // Clip comes before background so the pressed fill follows the rounded shape. Taps made while
    // loading still show the pressed fill, but the wrapped onClick skips the caller's action.
    Box(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(100.dp))
            .background(bgColor)
            .border(BorderStroke(2.dp, AppTheme.colors.border.outlined), RoundedCornerShape(100.dp))
            .pressable(
                false,
                onPressStart = { isPressed.value = true },
                onPressEnd = { isPressed.value = false },
                onClick = { if (!loading) onClick() }
            )
            .focusable(),
        contentAlignment = Alignment.Center
    ) {
        if (!loading) {
            Text(
                modifier = Modifier.offset(y = -1.dp),
                color = AppTheme.colors.newText.button,
                text = stringResource(id = labelId), fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
                color = AppTheme.colors.newText.button
            )
        }
    }
}

@Composable
fun AuthTextButton(
    labelId: Int,
    onClick: () -> Unit
) {
    // Same press tracking as AuthOutlinedButton, but it switches the text colour from button to
    // ripple instead of the background.
    val isPressed = remember { mutableStateOf(false) }
    val textColor = if (isPressed.value) AppTheme.colors.newText.ripple else AppTheme.colors.newText.button
    // There is no loading guard here, so every tap forwards to onClick.
    Text(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .pressable(
                false,
                onPressStart = { isPressed.value = true },
                onPressEnd = { isPressed.value = false },
                onClick = { onClick() }
            )
            .focusable(),
        color = textColor, fontSize = 16.sp,
        text = stringResource(id = labelId), fontWeight = FontWeight.Bold
    )
}
