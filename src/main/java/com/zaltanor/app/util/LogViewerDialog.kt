/*
 * Shows log lines in a centered, scrollable panel over a full-screen backdrop, with buttons to
 * close, copy every line to the clipboard, and optionally hand the text to a caller-supplied send
 * action. One remembered list state is shared by the scrollbar wrapper and the list, so the thumb
 * follows the list's scroll position. An effect keyed on the log list jumps to the newest line
 * whenever a list that is not equal arrives. Copy and send both join the lines with newlines. Copy
 * then dismisses, while send leaves closing to the caller.
 */
package com.zaltanor.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.R
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSettings

/**
 * The panel never hides itself: the caller controls whether it is shown, and Close and Copy only
 * call dismissAction. onSend runs only when showSendButton is true.
 */
@Composable
fun LogViewer(
    logLines: List<String>,
    showSendButton: Boolean = false,
    backgroundColor: Color = AppTheme.colors.focus.black,
    onSend:(String) -> Unit = {},
    dismissAction: () -> Unit,
) {
    // The same context resolves the string resources, looks up the clipboard service and shows the
    // toast.
    val context = LocalContext.current
    // Remembered across recompositions and passed to both LazyColumnScrollbar and LazyColumn; both
    // must get this one object for the thumb to match the list.
    val listState = rememberLazyListState()

    // Effect keys are compared with equals, so a new list with the same contents does not restart
    // the effect. A list that differs cancels any running scroll and starts a new one.
    LaunchedEffect(logLines) {
        // An empty list has lastIndex -1, which is not a valid target, so nothing scrolls then.
        if (logLines.isNotEmpty()) {
            // Animates to the last line, so the newest entry is in view; with 120 lines the target
            // is index 119.
            listState.animateScrollToItem(logLines.lastIndex)
        }
    }

    // The backdrop fills the whole screen, and Center places the smaller panel in its middle.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Inside the panel, the scrollbar area is given weight 1f, so it takes the height left
        // after the header and the button row and the buttons stay on screen for long logs.
        Column (
            modifier = Modifier.run {
                // The receiver here is Modifier itself, so this chain is the panel's modifier: 85%
                // of the height and 90% of the width of the Box.
                this.fillMaxHeight(0.85f)
                    .fillMaxWidth(0.9f)
                    .background(
                        color = AppTheme.colors.background.surface,
                        shape = RoundedCornerShape(4.dp)
                    )
            }
        ) {
            // Header
            Text(
                text = context.getString(R.string.log_title),
                color = AppTheme.colors.text.primary,
                fontSize = 16.sp,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
                textAlign = TextAlign.Center
            )

            // Log content with custom scrollbar
            LazyColumnScrollbar(
                modifier = Modifier.weight(1f),
                state = listState,
                settings = ScrollbarSettings(
                    alwaysShowScrollbar = true,
                    thumbThickness = 6.dp,
                    thumbMinLength = 0.1f,
                    thumbUnselectedColor = AppTheme.colors.button.primary,
                )
            ) {
                // Padding sits inside the scrollbar wrapper, so the thumb is drawn outside the
                // text inset.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
                ) {
                    // Items carry no key, so each row is identified by its position; each line is
                    // shown as one small 10sp Text.
                    items(logLines) { line ->
                        Text(
                            text = line,
                            color = AppTheme.colors.text.primary,
                            fontSize = 10.sp
                        )
                    }
                }
            }

            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Close
                Button(
                    onClick = {
                        dismissAction()
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = AppTheme.colors.text.button
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The Close button uses the shared cancel label and does nothing but dismiss.
                    Text(
                        text = context.getString(R.string.common_cancel),
                        fontSize = 12.sp
                    )
                }

                // Copy
                Button(
                    onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(null, logLines.joinToString("\n"))
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            context,
                            context.getString(R.string.support_copy_log),
                            Toast.LENGTH_SHORT
                        ).show()
                        dismissAction()
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = AppTheme.colors.text.button
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The click above copies the whole log as plain text with a null label, then
                    // shows a toast and dismisses. For the lines "a" and "b" the clip is "a\nb",
                    // with no trailing newline.
                    Text(
                        text = context.getString(R.string.support_send_log_copy),
                        fontSize = 12.sp
                    )
                }

                // Send
                if (showSendButton) {
                    // Joins the lines just as Copy does, but does not dismiss; it exists only
                    // while showSendButton is true.
                    Button(
                        onClick = {
                            onSend(logLines.joinToString("\n"))
                        },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = AppTheme.colors.text.button
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // Uses the shared send label; what sending means is up to the onSend
                        // callback.
                        Text(
                            text = context.getString(R.string.common_send),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}
