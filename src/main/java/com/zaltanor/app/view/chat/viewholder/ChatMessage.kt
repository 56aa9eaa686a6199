/*
 * Renders one chat message as a Compose bubble: messages from support sit at the start edge in the
 * support colors, and all others sit at the end edge in the user colors. The message timestamp is
 * turned into a clock time shown under the text and, when the caller sets showHeader, into a
 * centered day label above the bubble. A message whose text is exactly "log sent" shows a
 * localized string with a log icon in place of that text. The preview renders one support message
 * in the dark theme.
 */
package com.zaltanor.app.view.chat.viewholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.db.model.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun ChatMessage(message: Message, showHeader: Boolean) {
    val context = LocalContext.current
    // Exact, case-sensitive match; any other author value gets the user styling and end alignment.
    val isSupports = message.author == "support"
    // Only an exact match counts, so a text like "Log sent" is shown as typed, with no icon.
    val isLogSendMessage = message.text == "log sent"
    val backgroundColor = if (isSupports) AppTheme.colors.background.chatSupport else
        AppTheme.colors.background.chatMessage
    val color = if (isSupports) AppTheme.colors.newText.supportMessage else
        AppTheme.colors.newText.userMessage

    // The "log sent" marker is shown as a localized message
    val text = if (!isLogSendMessage) {
        message.text
    } else {
        context.getString(R.string.support_send_log_message)
    }

    // ts is stored in seconds
    val date = Date(message.ts * 1000)
    // Both formatters use the default locale and time zone; "HH:mm" always gives 24-hour time, and
    // "d MMMM" gives the day and full month name, such as "5 March". They are created again on
    // every recomposition.
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val formattedTime = sdf.format(date)
    val sdfDay = SimpleDateFormat("d MMMM", Locale.getDefault())
    val formattedDate = sdfDay.format(date)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.general)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = if (isSupports) Alignment.Start else Alignment.End,
        verticalArrangement = Arrangement.Top
    ) {

        // The header changes nothing about the bubble; it only adds the date label between two
        // 12dp spacers.
        if (showHeader) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = formattedDate,
                color = AppTheme.colors.text.hint1,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // The corner on the bottom of the aligned side is nearly square (0.5dp), which gives a
        // tail: bottom-start for support, bottom-end for the user.
        val shape = if (isSupports) {
            RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 0.5.dp,
                bottomEnd = 8.dp
            )
        } else {
            RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 8.dp,
                bottomEnd = 0.5.dp
            )
        }

        // This row takes 80% of the width and, through the outer column's alignment, hugs the same
        // edge. Its arrangement then pushes the bubble to that edge inside it, so a long message
        // never spans the full width.
        Row(
            modifier = Modifier.fillMaxWidth(0.8F),
            horizontalArrangement = if (isSupports) Arrangement.Start else Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The selection area wraps both the message text and the time, so both can be
            // selected.
            SelectionContainer {
                Column(
                    modifier = Modifier
                        .clip(shape = shape)
                        .background(backgroundColor),
                    horizontalAlignment = Alignment.End,
                ) {
                    Row(
                        modifier = Modifier.padding(
                            start = 12.dp,
                            end = 12.dp,
                            top = 12.dp
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (isLogSendMessage) {
                            Image(
                                painter = painterResource(R.drawable.ic_log),
                                contentDescription = ""
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }

                        Text(
                            modifier = Modifier.widthIn(min = 80.dp),
                            text = text,
                            color = color,
                            textAlign = TextAlign.Start
                        )
                    }
                    // The time uses the same color as the message text and a smaller 10sp size,
                    // with 8dp of padding on its end side.
                    Text(
                        modifier = Modifier.padding(
                            end = 8.dp,
                            top = 8.dp,
                            bottom = 4.dp
                        ),
                        text = formattedTime,
                        color = color,
                        textAlign = TextAlign.End,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun ChatMessagePreview() {
    AppTheme(
        darkTheme = true
    ) {
        // Because the author is "support" and showHeader is true, the preview shows the
        // start-aligned support bubble with the date label above it.
        ChatMessage(
            message = Message(1, "Пробное сообщение", "support", 2343254536, null),
            showHeader = true
        )
    }
}
