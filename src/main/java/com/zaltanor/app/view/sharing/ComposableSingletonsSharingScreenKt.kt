/*
 * Holds a composable lambda that shows SharingLayout with fixed sample text, built without any
 * view model.
 */
package com.zaltanor.app.view.sharing

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

@Suppress("FunctionName")
/** Preview content rendering the sharing layout with sample text. */
internal object ComposableSingletonsSharingScreenKt {

    @JvmField
    val lambda1019650611 = @Composable {
        val state = SharingViewState(
            mainText = AnnotatedString("erregrtrth rthrthtytj tjtrj")
        )
        // The empty handler drops every intent, so tapping the switch changes nothing.
        SharingLayout(viewState = state, onAction = {})
    }
}
