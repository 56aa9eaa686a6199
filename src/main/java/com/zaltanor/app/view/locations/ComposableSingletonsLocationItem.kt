/*
 * Holds one composable lambda, kept once in an object, that draws a LocationItem for a fixed
 * sample Location, with highlighted, showTip and selected all true and the non-Russian name.
 */
package com.zaltanor.app.view.locations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zaltanor.app.db.model.Location

object ComposableSingletonsLocationItem {
    /**
     * onClick is a remembered empty lambda, so the same instance survives recomposition and taps
     * do nothing.
     */
    internal val lambda_926551191: @Composable () -> Unit = {
            LocationItem(
              location = Location(
                code = "QA",
                name = "Qatar",
                nameRu = "Катар",
                hosts = emptyList(),
                flag = "",
                eflag = "\uD83C\uDDF6\uD83C\uDDE6",
                false,
                false,
                "",
                14999L
              ),
              highlighted = true,
              showTip = true,
              selected = true,
              useRussianName = false,
              onClick = remember { {} }
            )
        }
}
