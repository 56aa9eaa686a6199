/*
 * A TV-style text input that is driven by the D-pad. A focusable Box stacks a Row, holding the
 * placeholder and trailing icon, under a BasicTextField. Pressing center on the Box sends focus
 * into the field through a shared FocusRequester. Optional bottom content sits under the Box
 * inside the Column. A fixed-height supporting-text Row is emitted after the Column, as its
 * sibling in the caller's layout.
 */
package com.zaltanor.app.compose

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller holds the text: value is what is shown, and each edit only goes out through
 * onValueChange. The singleLine parameter sets only the supporting row: 24dp high with one line
 * when true, 40dp with up to three lines when false.
 */
@Composable
fun CustomTvText(
    modifier: Modifier = Modifier,
    value: String,
    isError: Boolean = false,
    onValueChange: (String) -> Unit,
    minHeight: Dp = 48.dp,
    placeholder: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    singleLine: Boolean = true,
    bottomContent: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = TextStyle.Default.copy(fontSize = 16.sp),
) {
    // This requester is remembered, so the same instance stays attached to the text field across
    // recompositions, and the Box's key handler can reach it.
    val focusedEdit: FocusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                // D-pad center release moves focus into the text field
                .onKeyEvent {
                    // Only a KeyUp of DirectionCenter is consumed, returning true. Every other key
                    // returns false and passes on, so D-pad arrows still move focus between
                    // controls.
                    if (it.type == KeyEventType.KeyUp && it.key == Key.DirectionCenter) {
                        focusedEdit.requestFocus()
                        true
                    } else false
                }
                .focusable()
                .fillMaxWidth()
                .heightIn(min = minHeight, max = 144.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder shows only while value is empty and hides once any character is
                // typed.
                if (value.isEmpty()) {
                    placeholder?.invoke()
                }

                Spacer(modifier = Modifier.weight(1f))
                if (trailingIcon != null) {
                    Spacer(modifier = Modifier.width(4.dp))
                    trailingIcon()
                }
            }

            // The field is declared after the Row, so the Box draws it on top of the placeholder
            // and icon. Its single-line mode is fixed to true. Text and cursor both use
            // colors.textColor(enabled = true), so they always use the enabled color.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .focusRequester(focusedEdit)
                    .fillMaxWidth(),
                textStyle = textStyle.copy(
                    color = colors.textColor(enabled = true).value,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 60.sp,
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(colors.textColor(enabled = true).value),
            )
        }

        bottomContent?.invoke()
    }

    // This row is not focusable, so D-pad navigation skips it. It keeps its fixed height even when
    // supportingText is null, so toggling the message does not shift the layout below.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 4.dp, end = 16.dp)
            .focusable(enabled = false)
            .fillMaxWidth()
            .then(if (singleLine) Modifier.height(24.dp) else Modifier.height(40.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The error color is chosen only when isError is true; otherwise the text uses the muted
        // disabled tab color.
        if (supportingText != null) {
            Text(
                text = supportingText,
                color = if (isError) AppTheme.colors.newText.error else AppTheme.colors.text.tabDisabled,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (singleLine) 1 else 3,
            )
        }
    }
}
