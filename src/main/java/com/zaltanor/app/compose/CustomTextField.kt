/*
 * Draws a text field as a vertical stack: an input area, a 1 dp underline, optional red error
 * text, and then optional supporting content. In the input area, a Row holding the icons and
 * placeholder sits beneath a BasicTextField inside one Box. The caller owns the text through value
 * and onValueChange. The interaction source passed in drives the underline's focus-dependent
 * color.
 */
package com.zaltanor.app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no text state of its own, so the caller must feed each onValueChange result back into
 * value, or typed characters never appear.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    minHeight: Dp = 48.dp,
    interactionSource: InteractionSource = remember { MutableInteractionSource() },
    errorText : String?  = null,
    enabled : Boolean = true,
    singleLine : Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = TextStyle.Default.copy(fontSize = 16.sp)
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {

        // The Box draws its children in order, so the Row lies beneath the BasicTextField, both
        // centered vertically at the start edge. Height grows with content from minHeight up to a
        // 144 dp cap.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(minHeight, 144.dp),
            contentAlignment = Alignment.CenterStart) {
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // The 4 dp gap is added only when a leading icon exists, so an absent icon leaves
                // no stray space.
                leadingIcon?.let {
                    leadingIcon()
                    Spacer(Modifier.width(4.dp))
                }
                // The placeholder is shown only while value is empty and disappears at the first
                // character.
                if (value.isEmpty()) {
                    placeholder?.invoke()
                }
                //invisible element to take up the remaining space
                Spacer(Modifier.weight(1f))
                trailingIcon?.let {
                    Spacer(Modifier.width(4.dp))
                    trailingIcon()
                }
            }

            // Text and cursor colors are read with enabled fixed to true, so they do not change
            // when the field is disabled. A caller source that is not mutable is replaced by a new
            // remembered one, and the underline then does not see this field's focus.
            BasicTextField(value = value, onValueChange = onValueChange,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth(),
                enabled = enabled,
                textStyle =  textStyle.copy(
                    color = colors.textColor(true).value
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource as? MutableInteractionSource
                    ?: remember { MutableInteractionSource() },
                    cursorBrush = SolidColor(colors.textColor(true).value)
                )
        }
        // The underline color comes from the indicator state: enabled, error when errorText is
        // non-null, and the caller's interaction source. An empty errorText still counts as an
        // error, giving the error color and a blank red line below.
        Spacer(Modifier
            .fillMaxWidth()
            .background(
                colors
                    .indicatorColor(
                        enabled,
                        errorText !=  null,
                        interactionSource
                    )
                    .value)
            .height(1.dp)
        )

        // Error text gets a 2 dp gap and 8 dp side padding, and its focusable modifier is
        // disabled.
        if (errorText != null) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = errorText,
                modifier = Modifier
                    .focusable(enabled = false)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = Color.Red,
                fontSize = 10.sp

            )
        }
        // Supporting content is drawn last, below any error text, whether or not an error is
        // shown.
        supportingText?.invoke()
    }
}
