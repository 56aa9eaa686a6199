/*
 * Keeps one composable lambda that draws the small widget with default WidgetData and its flag
 * true.
 */
package com.zaltanor.app.view.widget

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsRsvSmallWidgetKt {
    internal val smallWidgetLambda: @Composable () -> Unit = {
        RsvSmallWidgetContent(WidgetData(), true)
    }
}
