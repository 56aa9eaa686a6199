/*
 * Draws a single text input marked by an underline instead of an outline, with an optional helper
 * line beneath it. The caller owns the text: edits go out through onValueChange and come back in
 * as value. The field draws itself through the outlined decoration box with an empty border. A 2dp
 * divider sits over the field's bottom edge in a Box, and a fixed-height Row underneath holds the
 * supporting text. One interaction source is shared by the field and its decoration so that focus
 * drives the decoration's colors.
 */
package com.zaltanor.app.view

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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

import androidx.compose.foundation.layout.PaddingValues

/**
 * Emits a Box and a Row as two top-level children, so how they stack depends on the caller's
 * layout; the modifier argument goes to the text field itself, not to the Box.
 */
@Composable
fun CustomTvEditText(
    modifier: Modifier,
    value: String,
    isError: Boolean = false,
    onValueChange: (value: String) -> Unit,
    singleLine: Boolean = true,
    minHeight: Dp = 48.dp,
    placeholder: @Composable (() -> Unit)? = null,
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
    dividerColor: Color = AppTheme.colors.button.primary,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = TextStyle.Default.copy(fontSize = 16.sp),
    contentPadding: PaddingValues =
        PaddingValues(start = 16.dp, end = 16.dp),
    showDivider: Boolean = true,
) {
    // Remembered so the same source survives recomposition; the field and its decoration box both
    // receive it, so focus changes in the field reach the decoration.
    val interactionSource = remember { MutableInteractionSource() }
    val themeColors = AppTheme.colors
    // Shadows the parameter: whatever weight and line height the caller passes are replaced, and
    // the color comes from the enabled text color of colors.
    val textStyle = textStyle.copy(
        color = colors.textColor(true).value,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 60.sp
    )
    // Bottom-start alignment puts the divider, drawn second, over the lowest 2dp of the field, so
    // hiding it leaves the layout unchanged.
    Box (modifier = Modifier.wrapContentHeight(), contentAlignment = Alignment.BottomStart
    ) {
        // Height stays between minHeight and 144dp. Focusing the field does not open the soft
        // keyboard by itself, because showKeyboardOnFocus is forced off.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.heightIn(minHeight, max = 144.dp),
            textStyle = textStyle,
            keyboardOptions = keyboardOptions.copy(showKeyboardOnFocus = false),
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(themeColors.newText.primary),
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    singleLine = singleLine,
                    enabled = true,
                    isError = isError,
                    interactionSource = interactionSource,
                    visualTransformation = visualTransformation,
                    placeholder = placeholder,
                    contentPadding = contentPadding,
                    colors = colors,
                    // no outline; the Divider below marks the field
                    border = {}
                )
            })

        // Color choice runs in order: a hidden divider is transparent, otherwise the error color
        // wins over dividerColor when isError is set.
        Divider(
            modifier =
            Modifier.fillMaxWidth(),
            thickness = 2.dp,
            color = if (!showDivider) Color.Transparent else if (!isError) dividerColor else themeColors.newText.error,
        )

    }
    // Height is fixed at 24dp when dense and 40dp otherwise, so this space is reserved even when
    // there is no supporting text.
    Row(
        Modifier
            .padding(start = 16.dp, top = 4.dp, end = 16.dp)
            .focusable(false)
            .fillMaxWidth()
            .then(if (dense) Modifier.height(24.dp) else Modifier.height(40.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With null supportingText the Row stays empty but keeps its height.
        supportingText?.let {
            // Allows 1 line when dense and 3 otherwise, with longer text cut off by an ellipsis;
            // the error color replaces the muted color when isError is set.
            Text(
                text = supportingText,
                color = if (isError) themeColors.newText.error
                else themeColors.text.tabDisabled,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (dense) 1 else 3
            )
        }
    }
}
