/*
 * Draws the ic_search drawable with a tint chosen from a focus flag held in a MutableState.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.zaltanor.app.R

class SearchIcon(
    private val textSecondaryColor: Color,
    private val textSecondaryColor50: Color,
    private val isFocusedPlaceHolder: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The state read inside the tint ties this image to the focus flag, so it recomposes in
        // textSecondaryColor while focused and textSecondaryColor50 otherwise.
        Image(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = "",
            colorFilter = ColorFilter.tint(if (isFocusedPlaceHolder.value) textSecondaryColor else textSecondaryColor50),
        )
    }

}
