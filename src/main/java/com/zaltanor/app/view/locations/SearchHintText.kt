/*
 * Shows the search placeholder label from R.string.locations_search in the SFProDisplay font at 15
 * sp, colored by a focus flag held in a MutableState.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.SFProDisplay

class SearchHintText(
    private val textSecondaryColor: Color,
    private val textSecondaryColor50: Color,
    private val isFocusedPlaceHolder: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading isFocusedPlaceHolder.value here subscribes this composable to the state. Each
        // focus change then recomposes the text in textSecondaryColor when focused or
        // textSecondaryColor50 when not, with 16 dp horizontal padding and none vertically.
        Text(
            stringResource(id = R.string.locations_search),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            color = if (isFocusedPlaceHolder.value) textSecondaryColor else textSecondaryColor50,
            fontSize = 15.sp,
            fontFamily = SFProDisplay,
            letterSpacing = 0.sp,
        )
    }
}
