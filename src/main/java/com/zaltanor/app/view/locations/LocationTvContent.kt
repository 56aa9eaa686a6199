package com.zaltanor.app.view.locations

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstrainScope

/**
 * The TV location list column: pinned to the top and centred horizontally.
 */
internal val initialConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    centerHorizontallyTo(parent)
}

/**
 * Focus moving onto a common location clears the search, as in LocationTvLayout.
 */
internal fun commonLocationAction(userAction: (LocationIntent) -> Unit): () -> Unit = {
    userAction(LocationIntent.SearchInputChanged(""))
}

/**
 * Close icon at the end of the TV search field, in the full colour while the field has focus.
 */
internal fun searchTrailingContent(
    textSecondaryColor: Color,
    textSecondaryColor50: Color,
    isFocused: MutableState<Boolean>,
): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = if (isFocused.value) textSecondaryColor else textSecondaryColor50,
    )
}
