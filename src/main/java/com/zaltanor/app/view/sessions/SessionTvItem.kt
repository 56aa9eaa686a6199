/*
 * Renders one session as a fixed-height, bordered card for TV, showing the platform icon and
 * label, an optional device name, the session id, and a last-activity line when a time is known.
 * Local focus state drives both the background color and the key handler, so the card reacts to
 * remote presses only while it holds focus. The caller supplies sizing and placement through
 * modifier and receives activation through clicked.
 */
package com.zaltanor.app.view.sessions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.network.model.response.Session
import com.zaltanor.app.util.DateConverter

@Composable
fun SessionTvItem(
    session: Session,
    modifier: Modifier,
    clicked: () -> Unit,
) {
    val context = LocalContext.current

    // Remembered so it survives recomposition; onFocusChanged is the only writer, and both the key
    // handler and the background read it.
    var isFocused by remember { mutableStateOf(false) }

    // onFocusChanged sits before focusable so it observes the focus target that focusable creates;
    // in the reverse order it would not see this card's focus.
    Column(
        modifier = modifier
            .height(122.dp)
            .border(
                BorderStroke(
                    1.4.dp,
                    AppTheme.colors.background.delimiter
                ),
                RoundedCornerShape(6.dp)
            )
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .onKeyEvent {
                // Fires only on key-up of D-pad center or Enter, so one press triggers clicked
                // once; returning true consumes the event, while false lets other keys and
                // key-downs propagate.
                when {
                    (isFocused && (it.key == Key.DirectionCenter || it.key == Key.Enter) && it.type == KeyEventType.KeyUp) -> {
                        clicked()
                        true
                    }

                    else -> false
                }
            }
            .background(
                color = if (isFocused) AppTheme.colors.general.stroke else AppTheme.colors.background.toolbar
            )
    ) {
        // As the only weighted child, this column takes all height left inside the 122dp card, and
        // Arrangement.Center centers the text block vertically.
        Column(
            modifier = Modifier
                .weight(2f)
                .padding( start = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Row(verticalAlignment = Alignment.Top){
                Column {
                    // The icon resource comes from the session's platform code and is tinted with
                    // the primary text color.
                    Image(
                        painter = painterResource(session.platformCode.icon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.text.primary)
                    )
                }
                Spacer(Modifier.width(8.dp))
                Column{
                    Text(
                        text = session.platform,
                        color = AppTheme.colors.newText.secondary,
                        fontSize = 19.sp,
                    )
                    Spacer(Modifier.height(4.dp))
                    // The device-name row and its trailing spacer are skipped together when name
                    // is null or empty, so no extra gap appears.
                    if(!session.name.isNullOrEmpty()) {
                        Text(
                            text = context.getString(R.string.sessions_device_name)+ ": "+ session.name,
                            color = AppTheme.colors.newText.secondary,
                            fontSize = 19.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(Modifier.height(4.dp))
                    }
                    // The id row is always shown, on one line, with an ellipsis when it is too
                    // long.
                    Text(
                        text = "ID: " + session.id,
                        color = AppTheme.colors.text.secondary,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // lastActivity is in seconds
                    val dateInMilliseconds: Long = session.lastActivity * 1000
                    // The seconds value is scaled to milliseconds, so 90 becomes 90000; zero or
                    // negative skips the whole last-activity row, including its spacer.
                    if (dateInMilliseconds > 0) {
                        val date: String = DateConverter.getDateFromMilliseconds(dateInMilliseconds)
                        val lasttime: String = context.getString(R.string.sessions_lasttime_tooltip)
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = "$lasttime: $date",
                            color = AppTheme.colors.text.secondary,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}
