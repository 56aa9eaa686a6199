/*
 * Holds two composable lambdas as singletons: one draws the dummy widget content, the other draws
 * nothing.
 */
package com.zaltanor.app.view.widget

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsRsvDummyWidgetKt {
    internal val dummyWidgetContentLambda: @Composable () -> Unit = {
        RsvDummyWidgetContent()
    }

    internal val dummyWidgetEmptyLambda: @Composable () -> Unit = { }
}
