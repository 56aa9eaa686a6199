/*
 * A modal confirmation dialog that shows an optional title and message, then either a centred
 * spinner while loading or a right-aligned row with a cancel button and an action button.
 * Dismissing the dialog itself calls cancel, the same callback the cancel button uses. Each button
 * keeps its own remembered focus flag, set from onFocusChanged, and that flag picks the button's
 * background so the focused button stands out. focusActionFirst decides which of the two buttons
 * receives initialFocus when the row is first shown.
 */
package com.zaltanor.app.view.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus

/**
 * Empty title or text strings hide both that text and the spacer below it, and isLoading replaces
 * the whole button row with a spinner. The callbacks are only invoked and never awaited, so the
 * caller owns any loading state and closing the dialog.
 */
@Composable
fun ConfirmationDialog(
    isLoading: Boolean,
    cancel: () -> Unit,
    action: () -> Unit,
    title: String,
    titleFontSize: TextUnit = 24.sp,
    text: String,
    cancelText: String = stringResource(R.string.common_cancel),
    showCancelButton: Boolean = true,
    actionText: String,
    focusActionFirst: Boolean = false,
    properties: DialogProperties = DialogProperties()
) {
    // Variables to track focus on both buttons
    val cancelButtonFocused = remember { mutableStateOf(false) }
    // The flags are remembered so they survive recomposition. Writing them from onFocusChanged
    // recomposes the buttons, so the background colour follows focus as it moves between the
    // buttons.
    val actionButtonFocused = remember { mutableStateOf(false) }

    // Define common modifiers for buttons
    val commonButtonModifier = Modifier.fillMaxHeight()

    // With default DialogProperties, a back press or a tap outside reaches onDismissRequest and so
    // calls cancel. Nothing here blocks this while isLoading is true, unless the passed properties
    // turn dismissal off.
    Dialog(properties = properties, onDismissRequest = { cancel() }) {
        // The background is applied before the padding, so the rounded modal colour also covers
        // the 24dp inset around the content.
        Column(
            modifier = Modifier
                .background(
                    AppTheme.colors.background.modal,
                    RoundedCornerShape(16.dp)
                )
                .padding(24.dp)
        ) {
            // Skipping the spacer together with the title keeps a message-only dialog from
            // starting with a 16dp gap.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    color = AppTheme.colors.newText.secondary,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = titleFontSize,
                    lineHeight = 1.2.em
                )

                Spacer(Modifier.height(16.dp))
            }

            // The 24dp spacer separates the message from the buttons or spinner, and it is left
            // out when there is no message.
            if (text.isNotEmpty()) {
                Text(
                    text = text,
                    color = AppTheme.colors.newText.primary,
                    fontSize = 15.sp
                )

                Spacer(Modifier.height(24.dp))
            }

            // While loading, the button row is not composed at all, so neither button can be
            // clicked or hold focus until isLoading becomes false.
            if (isLoading) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = AppTheme.colors.switch.enabled)
                }
            } else {
                // IntrinsicSize.Max combined with the buttons' fillMaxHeight makes both buttons as
                // tall as the taller one. For example, if one label wraps onto two lines, the
                // other button stretches to the same height.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // When showCancelButton is false, only the 6dp spacer and the action button
                    // are composed, still aligned to the end of the row.
                    if (showCancelButton) {
                        // Cancel Button
                        Button(
                            onClick = { cancel() },
                            modifier = commonButtonModifier
                                .then(
                                    if (!focusActionFirst)
                                    // give initial focus to this button
                                        Modifier.initialFocus()
                                    else Modifier
                                ).onFocusChanged { focusState ->
                                    cancelButtonFocused.value = focusState.isFocused
                                },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (cancelButtonFocused.value) AppTheme.colors.button.focused else AppTheme.colors.button.primary,
                                contentColor = AppTheme.colors.newText.secondary
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // Because the button's contentPadding is zero, this 15dp horizontal
                            // padding alone sets how much the pill extends beyond the label.
                            Text(
                                text = cancelText,
                                modifier = Modifier.padding(horizontal = 15.dp),
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                fontSize = 15.sp
                            )
                        }
                    }

                    Spacer(Modifier.width(6.dp))

                    // Action Button
                    Button(
                        onClick = { action() },
                        modifier = commonButtonModifier
                            .then(
                                if (focusActionFirst)
                                // give initial focus to this button
                                    Modifier.initialFocus()
                                else Modifier
                            ).onFocusChanged { focusState ->
                                actionButtonFocused.value = focusState.isFocused
                            },
                        elevation = null,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (actionButtonFocused.value) AppTheme.colors.button.focused else AppTheme.colors.button.primary,
                            contentColor = AppTheme.colors.newText.secondary
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The styling matches the cancel label, so the two buttons differ only in
                        // their text, their callback and which one is focused.
                        Text(
                            text = actionText,
                            modifier = Modifier.padding(horizontal = 15.dp),
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            fontSize = 15.sp
                        )
                    }
                }
            }
        }
    }
}
