/*
 * Renders a chat message input row: a multi-line text field whose trailing slot shows either a
 * progress spinner or a send icon, depending on isLoading. The caller owns the text, because each
 * edit goes out through onValueChanged and the field shows only the text passed back in. Sending
 * has two paths, tapping the icon or the keyboard's Send action, and both call sendClicked. While
 * isLoading is true the icon is swapped for the spinner, so it cannot be tapped, but the keyboard
 * Send action is still wired to sendClicked.
 */
package com.zaltanor.app.view.chat.viewholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.view.CustomEditText

@Composable
fun ChatInput(
    modifier: Modifier,
    text: String,
    onValueChanged: (String) -> Unit,
    sendClicked: () -> Unit,
    isLoading: Boolean
) {
    // The context is read once, outside the row, and is used only to look up the placeholder
    // string.
    val context = LocalContext.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The focus manager is captured here so the icon's key handler can move focus without
        // reading a composition local inside an event callback.
        val focusManager = LocalFocusManager.current
        // The field is multi-line but asks for a Send IME action, so the keyboard's action button
        // sends the message instead of inserting a line break.
        CustomEditText(
            modifier = Modifier.fillMaxWidth(),
            value = text,
            onValueChange = onValueChanged,
            isError = false,
            placeholder = { Text(text = context.getString(R.string.support_enter_message), color = AppTheme.colors.text.hint1) },
            trailingIcon = {
                if (isLoading) {
                    // A padding of 12dp around a 24dp indicator gives a 48dp square, the same 12dp
                    // padding the send icon uses.
                    CircularProgressIndicator(
                        color = AppTheme.colors.text.hint1,
                        strokeWidth = 3.dp,
                        modifier = Modifier
                            .padding(12.dp)
                            .size(24.dp)
                    )
                } else {
                    // The send icon is tinted with the primary text colour and given 12dp padding
                    // before the click handler, so the padded area is also tappable.
                    Image(
                        modifier = Modifier
                            // D-pad / enter keys move focus away from the send button
                            .onKeyEvent {
                                // Centre, Enter and Down keys are consumed and return true, and
                                // any other key returns false so it stays unhandled here.
                                when {
                                    (
                                        (it.key == Key.DirectionCenter || it.key == Key.Enter) ||
                                            (it.key == Key.DirectionDown)
                                        ) -> {
                                        // Focus moves to the right of the icon, leaving the send
                                        // button.
                                        focusManager.moveFocus(FocusDirection.Right)
                                        // Returning true marks the key event as handled by this
                                        // modifier.
                                        return@onKeyEvent true
                                    }

                                    else -> false
                                }
                            }
                            .padding(12.dp)
                            .clickable { sendClicked.invoke() },
                        painter = painterResource(id = R.drawable.ic_send),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(color = AppTheme.colors.text.primary)
                    )
                }
            },
            singleLine = false,
            colors = TextFieldDefaults.textFieldColors(
                textColor = AppTheme.colors.text.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(onSend = { sendClicked.invoke() }),
            textStyle = TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
            ),
            contentPadding = PaddingValues(start = 16.dp, top = 12.dp)
        )
    }
}
