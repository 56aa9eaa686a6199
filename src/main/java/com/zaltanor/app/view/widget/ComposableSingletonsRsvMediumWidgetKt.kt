/*
 * Keeps one composable lambda that draws the medium widget with default WidgetData and both flags
 * true.
 */
package com.zaltanor.app.view.widget

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsRsvMediumWidgetKt {
    internal val mediumWidgetLambda: @Composable () -> Unit = {
        RsvMediumWidgetContent(WidgetData(), true, true)
    }
}
