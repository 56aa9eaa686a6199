/*
 * Keeps one composable lambda that draws the large widget with default WidgetData, both flags true
 * and an empty list.
 */
package com.zaltanor.app.view.widget

import androidx.compose.runtime.Composable
import kotlin.collections.emptyList

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsRsvLargeWidgetKt {
    internal val largeWidgetLambda: @Composable () -> Unit = {
        RsvLargeWidgetContent(WidgetData(), true, true, emptyList())
    }
}
