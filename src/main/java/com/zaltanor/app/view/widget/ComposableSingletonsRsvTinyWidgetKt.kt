/*
 * Keeps one composable lambda that draws the tiny widget with default WidgetData and its flag
 * true.
 */
package com.zaltanor.app.view.widget

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsRsvTinyWidgetKt {
    internal val tinyWidgetLambda: @Composable () -> Unit = {
        RsvTinyWidgetContent(WidgetData(), true)
    }
}
