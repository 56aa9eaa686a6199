/*
 * Supplies a placeholder Glance widget that draws only an empty Box; RsvLargeWidgetReceiver
 * returns it instead of RsvLargeWidget whenever its injected dependencies are not yet set.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Box
import androidx.glance.semantics.semantics
import androidx.glance.semantics.testTag

class RsvDummyWidget : GlanceAppWidget() {
	override suspend fun provideGlance(context: Context, id: GlanceId) {
		provideContent {
			RsvDummyWidgetContent()
		}
	}
}

@Composable
fun RsvDummyWidgetContent() {
	Box(
		modifier = GlanceModifier.semantics {
			// The semantics test tag is the only handle on this otherwise blank layout.
			this.testTag = "dummy-root"
		}
	) {}
}
