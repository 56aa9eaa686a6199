/*
 * Builds a text input from BasicTextField inside the outlined decoration box, with its outline
 * replaced by a full-width Divider used as an underline, followed by a fixed-height row for
 * optional supporting text. One remembered interaction source is shared by the field and its
 * decoration box, so focus and press state reach the colours the decoration picks. isError tints
 * the supporting text, but it tints the underline only when supporting text is non-empty. The Box
 * and the Row are emitted one after the other into the caller's layout, so the calling container
 * decides how they are arranged.
 */
package com.zaltanor.app.view

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltanor.app.compose.AppTheme

/**
 * The modifier goes only to the text field, which is then clamped between minHeight and 144dp. The
 * outer Box does not receive it. The default colors make every border state transparent, so by
 * default the only visible line is the Divider. showBorder controls only that Divider.
 */
@Composable
fun CustomEditText(
    modifier: Modifier,
    value: String,
    isError: Boolean = false,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    singleLine: Boolean = true,
    minHeight: Dp = 48.dp,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    dense: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = AppTheme.colors.text.primary,
        errorCursorColor = Color.Transparent,
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent,
        errorBorderColor = Color.Transparent
    ),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = TextStyle(
        fontSize = 16.sp
    ),
    contentPadding: PaddingValues = PaddingValues(
        start = 16.dp,
        end = 16.dp
    ),
    showBorder: Boolean = true
) {
    // This source is remembered across recompositions so that BasicTextField and the decoration
    // box observe the same interaction state. With two separate sources, the decoration box would
    // never see focus.
    val interactionSource = remember { MutableInteractionSource() }

    // Box children overlap, so BottomStart places the Divider over the bottom edge of the field
    // instead of below it. wrapContentHeight keeps the Box as tall as the field.
    Box(
        modifier = Modifier.wrapContentHeight(),
        contentAlignment = Alignment.BottomStart
    ) {
        // With the default 48dp minimum, a multi-line field grows with its content and stops
        // growing at 144dp.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.heightIn(
                min = minHeight,
                max = 144.dp
            ),
            enabled = enabled,
            textStyle = textStyle.copy(
                // Text color is always taken from the enabled state
                color = colors.textColor(true).value,
                fontWeight = FontWeight.SemiBold,
                lineHeight = textStyle.lineHeight,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(AppTheme.colors.text.primary),
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    interactionSource = interactionSource,
                    visualTransformation = visualTransformation,
                    isError = isError,
                    placeholder = placeholder,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    contentPadding = contentPadding,
                    border = {}
                )
            }
        )
        // The branches are checked in order, and a hidden border wins over an error. For example,
        // isError = true with supportingText = null or "" still takes the normal border colour.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = if (!showBorder) {
                // Keeping a transparent Divider rather than removing it means the layout is the
                // same whether or not the border is shown.
                Color.Transparent
            } else if (isError && !supportingText.isNullOrEmpty()) {
                AppTheme.colors.newText.error
            } else {
                AppTheme.colors.border.newTextField
            }
        )

    }
    // This row always reserves 24dp or 40dp of height, even when supportingText is null, so
    // toggling the message does not shift the content below it. Its 16dp start padding matches the
    // default content padding. Because focusable is disabled, the row adds no focus stop.
    Row(
        Modifier
            .padding(
                start = 16.dp,
                top = 4.dp,
                end = 16.dp
            )
            .focusable(enabled = false)
            .fillMaxWidth()
            .then(
                if (dense) {
                    Modifier.height(24.dp)
                } else {
                    Modifier.height(40.dp)
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null value skips the Text entirely. An empty string still composes a Text, coloured
        // according to isError.
        supportingText?.let {
            Text(
                text = supportingText,
                color = if(isError) AppTheme.colors.newText.error else AppTheme.colors.text.tabDisabled,
                fontSize = 12.sp,
                overflow = TextOverflow.Clip,
                maxLines = if (dense) {
                    // Dense mode pairs one line with the 24dp row. Any text beyond the allowed
                    // lines is clipped, not ellipsized.
                    1
                } else {
                    // Non-dense mode allows three lines within the 40dp row.
                    3
                }
            )
        }

    }

}
