// Stand-in for androidx.tv:tv-material (androidx.tv.material3.Text, LocalContentColor), which no
// reachable registry serves. Only the members and parameters the project calls, on compose foundation.
package androidx.tv.material3

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** The content colour the enclosing TV component (a [TabRow], a [Tab]) gives its children. */
val LocalContentColor = compositionLocalOf { Color.Black }

/** A line of text; an unspecified [color] takes [LocalContentColor]. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
) {
    BasicText(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = color.takeOrElse { LocalContentColor.current },
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
        ),
    )
}
