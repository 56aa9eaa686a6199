package com.zaltanor.app.view.sharing

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

@Suppress("FunctionName")
/** TV preview content rendering the shared sharing layout with sample text. */
internal object ComposableSingletonsSharingTvScreenKt {

    @JvmField
    val lambda_1858451345 = @Composable {
        val state = SharingViewState(
            mainText = AnnotatedString("erregrtrth rthrthtytj tjtrj")
        )
        // Reuses SharingLayout unchanged; actions go to an empty handler and are dropped here.
        SharingLayout(viewState = state, onAction = {})
    }
}
